/*
 * Wires the client mod together at startup. It loads the config, restores the xray settings and
 * the licence, then registers the command list and hooks into the client tick, world join, HUD and
 * world render events. The tick, HUD and world render hooks check LicenseManager.isLoggedIn()
 * before doing their own work. The licence tick and the join hook run whether or not the player is
 * logged in. The single instance is published through get() and owns the DataStorage, which
 * reset() swaps for an empty one.
 */
package telvarel.seedcrackerX;

import java.util.List;

import telvarel.seedcrackerX.automine.AutoMineManager;
import telvarel.seedcrackerX.command.AutoMineCommand;
import telvarel.seedcrackerX.command.ClientCommand;
import telvarel.seedcrackerX.command.DxCommand;
import telvarel.seedcrackerX.command.KickstartCommand;
import telvarel.seedcrackerX.command.LoginCommand;
import telvarel.seedcrackerX.command.MdcCommand;
import telvarel.seedcrackerX.command.NightVisionCommand;
import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.command.XraySettingsCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.cracker.storage.DataStorage;
import telvarel.seedcrackerX.guidance.GuidanceManager;
import telvarel.seedcrackerX.render.Cuboid;
import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.util.LicenseManager;
import telvarel.seedcrackerX.util.NightVisionManager;
import telvarel.seedcrackerX.util.ProgressDisplay;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * 客户端入口：加载配置、恢复矿透设置与卡密，注册 /os 下的全部指令和各个钩子。
 * 除卡密自身的 tick 与进服复验外，钩子只在已登录时工作。
 */
public class SeedCracker implements ClientModInitializer {
    /**
     * Registration walks only this list, so a new command appears only once it is added here.
     */
    private static final List<ClientCommand> COMMANDS = List.of(new LoginCommand(), new SeedCommand(),
            new XraySettingsCommand(), new NightVisionCommand(), new KickstartCommand(), new DxCommand(),
            new MdcCommand(), new AutoMineCommand());

    /**
     * Set in onInitializeClient(), so get() returns null until the loader has called it.
     */
    private static SeedCracker instance;
    /**
     * Replaced rather than cleared by reset(), so a reference taken earlier keeps pointing at the
     * old data.
     */
    private DataStorage dataStorage = new DataStorage();

    public static SeedCracker get() {
        return instance;
    }

    @Override
    public void onInitializeClient() {
        // Set before any hook is registered, so get() already works inside every hook below.
        instance = this;
        // Called only for its side effect: the first get() reads the JSON file, so everything
        // after this finds the config loaded.
        Config.get();
        OreXrayManager.INSTANCE.loadSettings();
        // Initialised before the hooks are registered, because each of them consults its login
        // state.
        LicenseManager.INSTANCE.init();

        // Each command adds its own nodes to the dispatcher that Fabric passes in.
        ClientCommandRegistrationCallback.EVENT.register(dispatcher -> COMMANDS.forEach(command -> command.register(dispatcher)));
        // The licence tick runs on every client tick. The early return then keeps night vision,
        // the progress display and auto-mine idle while logged out.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            LicenseManager.INSTANCE.tick();
            if (!LicenseManager.INSTANCE.isLoggedIn()) return;
            NightVisionManager.INSTANCE.onClientTick(client);
            ProgressDisplay.onClientTick();
            AutoMineManager.INSTANCE.tick();
        });
        // Every world join re-checks the licence, whatever the current login state.
        ClientPlayConnectionEvents.JOIN.register((handler, client) -> LicenseManager.INSTANCE.onWorldJoin());
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            if (LicenseManager.INSTANCE.isLoggedIn()) GuidanceManager.INSTANCE.renderHud(graphics);
        });
        WorldRenderEvents.LAST.register(context -> {
            // Config.get() is read every frame, so switching render to OFF hides the boxes from
            // the next frame on.
            if (!LicenseManager.INSTANCE.isLoggedIn() || Config.get().render == Config.RenderType.OFF) return;
            // The xray manager picks the cuboids for the main camera, and each cuboid draws itself
            // relative to that camera.
            for (Cuboid cuboid : OreXrayManager.INSTANCE.getCuboids(Compat.mainCamera(context.gameRenderer()))) {
                cuboid.render(context);
            }
        });
    }

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    /** 丢弃已收集的数据，重新开始。 */
    public void reset() {
        // Callers must call getDataStorage() again after a reset to see the new object.
        dataStorage = new DataStorage();
    }
}
