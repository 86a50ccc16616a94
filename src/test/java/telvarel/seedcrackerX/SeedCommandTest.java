/*
 * Exercises the seed command three ways: run on its own dispatcher, tab-completed, and through its
 * static version parser. The asserts pin how a typed version maps onto an MCVersion and how Config
 * keeps the seed history, on one client shared by all tests.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.Suggestion;
import com.seedfinding.mccore.version.MCVersion;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

class SeedCommandTest {
    final SeedCommand command = new SeedCommand();

    @BeforeAll
    static void start() {
        Game.start("overworld", 0, -40, 0, null);
    }

    @Test
    void setsSeedAndVersionAndKeepsTheHistory() throws Exception {
        // Seeds 1 to 25 leave the history capped at 20, newest first: 25 down to 6. 123456789 goes
        // in front, sz 7 moves the existing 7 ahead instead of adding it twice, and the repeat of
        // 123456789 moves it back before 7, giving 123456789, 7, 25.
        for (long seed = 1; seed <= 25; seed++) Game.run(command, "sz " + seed);
        Game.run(command, "sz 123456789 1.21.5");
        Game.run(command, "sz 7");
        Game.run(command, "sz 123456789 1.21.5");

        Config config = Config.get();
        assertEquals(123456789L, config.activeSeed);
        // 1.21.5 maps to v1_21_3 for config and manager alike, while the history keeps the version
        // text as typed.
        assertEquals(MCVersion.v1_21_3, config.getVersion());
        assertEquals(MCVersion.v1_21_3, OreXrayManager.INSTANCE.getVersion());
        assertEquals(123456789L, OreXrayManager.INSTANCE.getWorldSeed());
        assertEquals(20, config.seedHistory.size());
        assertEquals(List.of(123456789L, 7L, 25L), config.seedHistory.subList(0, 3).stream().map(e -> e.seed).toList());
        assertEquals("1.21.5", config.seedHistory.get(0).version);
        assertTrue(Game.savedConfig().contains("\"activeSeed\": 123456789"));
        assertEquals("[GRAY] 结构/生物群系指引（/os dx、/os mdc）将按该版本推算", Game.lastChat());
    }

    @Test
    void refusesAnUnknownVersion() throws Exception {
        Game.run(command, "sz 5 1.2x");
        assertTrue(Game.chat().contains("[RED] 未知版本：1.2x"));
        // A refused version must leave the seed unchanged as well as print the error.
        assertFalse(Config.get().activeSeed == 5);
    }

    @Test
    void tabCompletesTheVersions() throws Exception {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        LiteralArgumentBuilder<FabricClientCommandSource> node = ClientCommands.literal("sz");
        command.build(node);
        dispatcher.register(node);
        // Suggestions for the last token 1.21. must list 1.21.1 to 1.21.15 in numeric order,
        // 1.21.10 after 1.21.9.
        List<String> versions = dispatcher.getCompletionSuggestions(dispatcher.parse("sz 1 1.21.", null)).get()
                .getList().stream().map(Suggestion::getText).toList();
        assertEquals(List.of("1.21.1", "1.21.2", "1.21.3", "1.21.4", "1.21.5", "1.21.6", "1.21.7", "1.21.8", "1.21.9",
                "1.21.10", "1.21.11", "1.21.12", "1.21.13", "1.21.14", "1.21.15"), versions);
    }

    @Test
    void parsesVersionsAndMapsNewerOnesToTheLatestAlgorithm() {
        // Versions above 1.21.3, such as 1.21.4 and 26.1.2, map to v1_21_3; input is trimmed and a
        // leading v or V dropped, and a bare v or 1.21.x gives null.
        assertEquals(MCVersion.v1_21_3, SeedCommand.parseVersion("26.1.2"));
        assertEquals(MCVersion.v1_21_3, SeedCommand.parseVersion("1.21.4"));
        assertEquals(MCVersion.v1_21_2, SeedCommand.parseVersion("1.21.2"));
        assertEquals(MCVersion.v1_19, SeedCommand.parseVersion(" 1.19.0 "));
        assertEquals(MCVersion.v1_16_5, SeedCommand.parseVersion("V1.16.5"));
        assertEquals(MCVersion.latest(), SeedCommand.parseVersion("latest"));
        assertNull(SeedCommand.parseVersion("1.21.x"));
        assertNull(SeedCommand.parseVersion("v"));
    }
}
