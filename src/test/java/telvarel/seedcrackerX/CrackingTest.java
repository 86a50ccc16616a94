/*
 * Checks night vision, the kickstart command and the progress overlay against one started client
 * whose config file sets render to OFF. Night vision must be applied hidden, renewed by the
 * manager's tick and persisted. Kickstart must replace the data storage only on its first run. The
 * overlay must refresh every tenth tick, and only while cracking is active.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.command.KickstartCommand;
import telvarel.seedcrackerX.command.NightVisionCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.cracker.storage.DataStorage;
import telvarel.seedcrackerX.util.NightVisionManager;
import telvarel.seedcrackerX.util.ProgressDisplay;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** Night vision, kickstart and the progress overlay. */
class CrackingTest {
    static Minecraft mc;

    @BeforeAll
    static void start() {
        // The file sets only render; every other field keeps its default.
        mc = Game.start("overworld", 0, 64, 0, "{\"render\": \"OFF\"}");
    }

    @Test
    void nightVisionIsHiddenRenewedAndPersisted() throws Exception {
        Game.run(new NightVisionCommand(), "ys");
        MobEffectInstance effect = mc.player.getEffect(MobEffects.NIGHT_VISION);
        // The effect lasts 6000 ticks and is flagged not visible.
        assertEquals(6000, effect.getDuration());
        assertFalse(effect.isVisible());
        assertTrue(Game.savedConfig().contains("\"nightVision\": true"));

        // 5801 player ticks leave 199 ticks of the effect. The manager's tick must then restore
        // the full 6000.
        for (int i = 0; i < 5801; i++) mc.player.tick();
        NightVisionManager.INSTANCE.onClientTick(mc);
        assertEquals(6000, mc.player.getEffect(MobEffects.NIGHT_VISION).getDuration());

        Game.run(new NightVisionCommand(), "ys");
        // Toggling again removes the effect and writes false to the file.
        assertNull(mc.player.getEffect(MobEffects.NIGHT_VISION));
        assertTrue(Game.savedConfig().contains("\"nightVision\": false"));
    }

    @Test
    void kickstartResetsOnceAndShowsTheProgress() throws Exception {
        DataStorage before = SeedCracker.get().getDataStorage();
        Game.run(new KickstartCommand(), "ks");
        DataStorage storage = SeedCracker.get().getDataStorage();
        // The first kickstart swaps in a new storage object, so it differs from the one taken
        // before.
        assertNotSame(before, storage);
        assertTrue(Config.get().active);
        assertEquals(Config.RenderType.XRAY, Config.get().render);
        List<String> chat = Game.chat();
        // The last four chat lines report the start and the progress of an empty storage: 0 of 48
        // bits and 0 lifting bits.
        assertEquals(List.of("[GREEN] 已开始反推种子：继续探索，收集结构数据。", "[AQUA] 已收集 0/48 位", "[AQUA] 可用于 lifting 的位数：0",
                "[GRAY] 进度每隔一会儿显示在物品栏上方。"), chat.subList(chat.size() - 4, chat.size()));

        // A second kickstart while cracking is active must keep the same storage and warn instead.
        Game.run(new KickstartCommand(), "ks");
        assertSame(storage, SeedCracker.get().getDataStorage());
        assertTrue(Game.chat().contains("[YELLOW] 反推已在进行中，已收集的数据保留。"));
    }

    @Test
    void progressOverlayEveryTenTicksWhileActive() {
        Config.get().active = true;
        int updates = 0;
        // The overlay is cleared before each of 30 ticks, and an update every tenth tick must
        // count 3.
        for (int i = 0; i < 30; i++) {
            mc.gui.overlayMessage = null;
            ProgressDisplay.onClientTick();
            if (mc.gui.overlayMessage != null) {
                updates++;
                assertEquals("§b[SCX] §f收集: §a0/48§f位 §7(0个数据)", mc.gui.overlayMessage.getString());
            }
        }
        assertEquals(3, updates);

        // While inactive, no overlay message is written in 30 ticks.
        Config.get().active = false;
        mc.gui.overlayMessage = null;
        for (int i = 0; i < 30; i++) ProgressDisplay.onClientTick();
        assertNull(mc.gui.overlayMessage);
    }
}
