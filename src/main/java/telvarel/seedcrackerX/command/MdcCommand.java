/*
 * Switches End city guidance on or off through the shared GuidanceManager. The on literal and the
 * bare command both set an END_CITY target, and off clears the manager and reports it in chat.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.guidance.GuidanceManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

public class MdcCommand extends ClientCommand {
    @Override
    public String getName() { return "mdc"; }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        // The bare executes makes plain /os mdc behave the same as /os mdc on.
        builder
            .then(ClientCommands.literal("on").executes(c -> start()))
            .then(ClientCommands.literal("off").executes(c -> stop()))
            .executes(c -> start());
    }

    private int start() {
        // Unlike stop, this path sends no chat message of its own.
        GuidanceManager.INSTANCE.setStructureTarget(GuidanceManager.TargetKind.END_CITY, 3);
        return 0;
    }

    private int stop() {
        GuidanceManager.INSTANCE.clear();
        sendFeedback("[指引] 已关闭末地城指引。", ChatFormatting.YELLOW);
        return 0;
    }
}
