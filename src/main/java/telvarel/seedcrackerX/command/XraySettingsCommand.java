/*
 * Opens the ore x-ray and guidance settings screen from the /os xs command.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.xray.OreXrayScreen;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;

/** /os xs — 打开矿透/指引设置界面 */
public class XraySettingsCommand extends ClientCommand {
    @Override
    public String getName() { return "xs"; }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        builder.executes(context -> openXrayGui());
    }

    /**
     * The work is queued with Minecraft.execute. The current screen is read inside that task and
     * handed to OreXrayScreen.create, and then Compat.setScreen shows the result.
     */
    private int openXrayGui() {
        // 交给客户端主线程执行再打开界面
        Minecraft.getInstance().execute(() -> Compat.setScreen(Minecraft.getInstance(), OreXrayScreen.create(Compat.screen(Minecraft.getInstance()))));
        return 0;
    }
}
