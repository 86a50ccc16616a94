/*
 * Defines the zd client command. Used bare, it opens AutoMineScreen. Each ore literal calls
 * AutoMineManager.start with the matching Task, and the stop literal calls AutoMineManager.stop.
 * Before a start, the command checks that Baritone is loaded and warns, without blocking, if ore
 * x-ray is not active. Every handler returns 0.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.automine.AutoMineManager;
import telvarel.seedcrackerX.automine.AutoMineScreen;
import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * /zd - 自动挖矿命令。
 * 不带参数时打开设置界面；带矿物名的子命令开启自动挖掘，停止 子命令结束挖掘。
 */
public class AutoMineCommand extends ClientCommand {

    @Override
    public String getName() {
        return "zd";
    }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        // With no argument, the command opens the settings screen instead of starting anything.
        builder.executes(ctx -> openGui());

        builder.then(ClientCommands.literal("钻石").executes(ctx -> start(AutoMineManager.Task.DIAMOND)));
        builder.then(ClientCommands.literal("远古残骸").executes(ctx -> start(AutoMineManager.Task.DEBRIS)));
        builder.then(ClientCommands.literal("铁").executes(ctx -> start(AutoMineManager.Task.IRON)));
        builder.then(ClientCommands.literal("金").executes(ctx -> start(AutoMineManager.Task.GOLD)));
        builder.then(ClientCommands.literal("煤").executes(ctx -> start(AutoMineManager.Task.COAL)));
        builder.then(ClientCommands.literal("红石").executes(ctx -> start(AutoMineManager.Task.REDSTONE)));
        builder.then(ClientCommands.literal("青金石").executes(ctx -> start(AutoMineManager.Task.LAPIS)));
        builder.then(ClientCommands.literal("铜").executes(ctx -> start(AutoMineManager.Task.COPPER)));
        builder.then(ClientCommands.literal("绿宝石").executes(ctx -> start(AutoMineManager.Task.EMERALD)));
        builder.then(ClientCommands.literal("停止").executes(ctx -> stop()));
    }

    private int openGui() {
        Minecraft mc = Minecraft.getInstance();
        // The screen change is queued on the client thread through mc.execute instead of running
        // inside the command callback.
        mc.execute(() -> {
            // 以当前界面作为父界面，关闭设置后返回该界面。
            Screen parent = Compat.screen(mc);
            Compat.setScreen(mc, AutoMineScreen.create(parent));
        });
        return 0;
    }

    private int start(AutoMineManager.Task task) {
        // Without the Baritone mod the command reports in red and returns before AutoMineManager
        // is touched, so no task state changes.
        if (!FabricLoader.getInstance().isModLoaded("baritone")) {
            sendFeedback("[自动挖矿] 未检测到 Baritone，请将 Baritone jar 放入 mods 文件夹。", ChatFormatting.RED);
            return 0;
        }
        // An inactive ore x-ray only produces a yellow notice. Execution continues and the task
        // still starts.
        if (!OreXrayManager.INSTANCE.isActive()) {
            sendFeedback("[自动挖矿] 提示：尚未用 /os sz 设置种子，矿物透视不会显示；Baritone 仍会自行搜索并挖掘周围矿石。",
                    ChatFormatting.YELLOW);
        }
        AutoMineManager.INSTANCE.start(task);
        return 0;
    }

    private int stop() {
        AutoMineManager.INSTANCE.stop();
        return 0;
    }
}
