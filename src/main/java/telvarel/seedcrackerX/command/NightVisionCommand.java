/*
 * Toggles night vision through NightVisionManager and reports the resulting state in chat.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.util.NightVisionManager;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

/** /os ys — 夜视开关（状态自动保存） */
public class NightVisionCommand extends ClientCommand {
    @Override
    public String getName() { return "ys"; }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        builder.executes(context -> toggle());
    }

    private int toggle() {
        // toggle returns the state after the switch, so true means night vision was just turned on
        // and picks the green message.
        boolean on = NightVisionManager.INSTANCE.toggle();
        if (on) {
            sendFeedback("夜视已开启（再次输入 /os ys 关闭，状态自动保存）", ChatFormatting.GREEN);
        } else {
            sendFeedback("夜视已关闭（再次输入 /os ys 开启，状态自动保存）", ChatFormatting.GRAY);
        }
        return 0;
    }
}
