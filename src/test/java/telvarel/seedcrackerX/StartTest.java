/*
 * Starts the client with a saved config holding a seed and x-ray settings, then checks in the live
 * client dispatcher that the loader registered the /os subcommands and that OreXrayManager took
 * its seed and settings from that config; a bare /os must ask for login.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.client.main.Main;

class StartTest {
    @BeforeAll
    static void start() {
        Game.start("overworld", 0, -40, 0, "{\"activeSeed\": 42, \"xrayIron\": true, \"xrayDiamond\": false, \"xrayRenderDistance\": 3}");
    }

    @Test
    void theLoaderStartsTheModWithItsCommandsAndSavedSettings() {
        CommandNode<?> os = ClientCommandInternals.getActiveDispatcher().getRoot().getChild("os");
        Set<String> commands = os.getChildren().stream().map(CommandNode::getName).collect(Collectors.toSet());
        // The set must match exactly, so adding, removing or renaming an /os subcommand fails
        // here.
        assertEquals(Set.of("登录", "sz", "xs", "ys", "ks", "dx", "mdc", "zd"), commands);

        OreXrayManager xray = OreXrayManager.INSTANCE;
        assertTrue(xray.isActive());
        assertEquals(42, xray.getWorldSeed());
        assertTrue(xray.iron.get() && !xray.diamond.get());
        assertEquals(3, xray.renderDistance);
    }

    @Test
    void bareOsAsksForLoginFirst() {
        Main.send("/os");
        assertEquals("[RED] 请先使用 /os 登录 <卡密> 登录后再使用本模组", Game.lastChat());
    }
}
