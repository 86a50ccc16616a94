/*
 * Tests structure and biome guidance through its commands and through what the HUD draws, with one
 * client placed at 100, 64, -200. Scans run on a private executor inside GuidanceManager, which
 * the test reaches by reflection. hud() holds that executor while a frame draws and then waits for
 * it to drain. Targets are read back from the HUD text with LABEL, which carries x, z and a
 * distance in metres.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.command.DxCommand;
import telvarel.seedcrackerX.command.MdcCommand;
import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.guidance.GuidanceManager;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.Level;

class GuidanceTest {
    /**
     * Any text, then [x, z], then metres. For example, "A [120, -340] 151m" gives the groups 120,
     * -340 and 151.
     */
    static final Pattern LABEL = Pattern.compile(".* \\[(-?\\d+), (-?\\d+)] (\\d+)m");
    static Minecraft mc;
    /**
     * Kept so that a test that switches mc.level to another dimension is undone before the next
     * test.
     */
    static Level overworld;
    /** The guidance manager's scan thread. */
    static ExecutorService scans;

    @BeforeAll
    static void start() throws Exception {
        mc = Game.start("overworld", 100, 64, -200, null);
        overworld = mc.level;
        // scanExecutor is private, so it is read through reflection.
        Field field = GuidanceManager.class.getDeclaredField("scanExecutor");
        field.setAccessible(true);
        scans = (ExecutorService) field.get(GuidanceManager.INSTANCE);
    }

    @BeforeEach
    void reset() throws Exception {
        mc.level = overworld;
        // Yaw is reset because the view test turns the player.
        mc.player.yRot = 0;
        // Every test starts with the same seed set.
        Game.run(new SeedCommand(), "sz 123456789");
    }

    /**
     * One HUD frame. The scan thread is held while the frame draws, so no scan publishes in the middle of it, and a
     * scan the frame starts has finished when it returns: what a frame shows hangs on no thread's timing.
     */
    static GuiGraphicsExtractor hud() {
        CountDownLatch drawn = new CountDownLatch(1);
        // This job occupies the scan thread until countDown below, so a scan submitted while the
        // frame draws waits behind it.
        scans.submit(() -> {
            drawn.await();
            return null;
        });
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        try {
            GuidanceManager.INSTANCE.renderHud(hud);
        } finally {
            // Released in finally, so a failing render does not leave the scan thread blocked for
            // later tests.
            drawn.countDown();
        }
        // This empty task runs only after earlier queued work, so a scan started by this frame has
        // published its result when hud() returns.
        CompletableFuture.runAsync(() -> {}, scans).join();
        return hud;
    }

    /** The HUD once the scan has finished. */
    static GuiGraphicsExtractor scanned() {
        GuiGraphicsExtractor[] hud = new GuiGraphicsExtractor[1];
        // Draws frames while ticking until no calculating line is left, keeping the last frame in
        // the array. tickUntil stops after 200 ticks, and the assertion then fails.
        assertTrue(Game.tickUntil(() -> (hud[0] = hud()).texts.stream().noneMatch(t -> t.startsWith("[指引] 正在计算"))));
        return hud[0];
    }

    /** The labels listed down the HUD's left side, one a target. */
    static List<String> targets(GuiGraphicsExtractor hud) {
        // Lines starting with "<" are hints for targets behind the player and are dropped;
        // distinct() merges a label drawn twice.
        return hud.texts.stream().filter(t -> !t.startsWith("<") && LABEL.matcher(t).matches()).distinct().toList();
    }

    @Test
    void dxGuidesToTheNearestTwoStructures() throws Exception {
        Game.run(new DxCommand(), "dx 海底神殿");
        assertTrue(Game.lastChat().startsWith("[指引] 已开启 海底神殿 指引"));
        // The first frame after enabling guidance shows only the calculating line.
        assertEquals(List.of("[指引] 正在计算 海底神殿 位置…"), hud().texts);
        List<String> monuments = targets(scanned());
        assertEquals(2, monuments.size());
        assertTrue(monuments.stream().allMatch(t -> t.startsWith("海底神殿 [")));
        // Targets are listed nearest first.
        assertTrue(distance(monuments.get(0)) <= distance(monuments.get(1)));

        Game.run(new SeedCommand(), "sz 42");
        Game.run(new DxCommand(), "dx 海底神殿");
        // A different seed must give different monuments.
        assertNotEquals(monuments, targets(scanned()));
    }

    @Test
    void villagesAreFoundAndRareStructuresSkipMostChunks() throws Exception {
        Game.run(new DxCommand(), "dx 村庄");
        assertEquals(2, targets(scanned()).size());
        Game.run(new DxCommand(), "dx 埋藏的宝藏");
        List<String> treasures = targets(scanned());
        Matcher a = LABEL.matcher(treasures.get(0)), b = LABEL.matcher(treasures.get(1));
        assertTrue(a.matches() && b.matches());
        // Manhattan distance over x and z: [0, 0] and [10, 10] are 20 apart, which passes the 16
        // limit.
        int apart = Math.abs(Integer.parseInt(a.group(1)) - Integer.parseInt(b.group(1)))
                + Math.abs(Integer.parseInt(a.group(2)) - Integer.parseInt(b.group(2)));
        assertTrue(apart > 16, treasures.toString());
    }

    @Test
    void dxGuidesToBiomeAreas() throws Exception {
        Game.run(new DxCommand(), "dx 沙漠");
        assertTrue(targets(scanned()).stream().allMatch(t -> t.startsWith("沙漠 [")));
        Game.run(new DxCommand(), "dx 雪原");
        // Biome guidance, like structures, lists two targets.
        assertEquals(2, targets(scanned()).size());
    }

    @Test
    void mdcFindsEndCitiesOnlyInTheEnd() throws Exception {
        Game.run(new MdcCommand(), "mdc");
        // In the overworld no end city is found nearby.
        assertEquals(List.of("[指引] 附近未找到 末地城"), scanned().texts);
        // After switching to the End, turning it on must list three end cities.
        mc.level = new Level(Level.END);
        Game.run(new MdcCommand(), "mdc on");
        assertEquals(3, targets(scanned()).size());
    }

    @Test
    void hudDrawsALineToATargetInViewAndHintsOneBehind() throws Exception {
        Game.run(new DxCommand(), "dx 海底神殿");
        String target = targets(scanned()).get(0);
        Matcher m = LABEL.matcher(target);
        assertTrue(m.matches());
        // The offset runs from the player to the centre of the target block, hence the +0.5.
        double dx = Integer.parseInt(m.group(1)) + 0.5 - mc.player.x, dz = Integer.parseInt(m.group(2)) + 0.5 - mc.player.z;
        // atan2(-dx, dz) in degrees is the yaw facing the target; for example, dx 0 and dz 100
        // give 0, then 10 is added. That keeps the target in view but off-centre.
        mc.player.yRot = (float) Math.toDegrees(Math.atan2(-dx, dz)) + 10;
        GuiGraphicsExtractor ahead = hud();
        // A target in view gets filled shapes drawn and no behind hint.
        assertTrue(ahead.fills > 0);
        assertTrue(ahead.texts.stream().noneMatch(t -> t.equals("< " + target)));

        // Turning 180 degrees puts the target behind, so the "< " hint must appear.
        mc.player.yRot += 180;
        GuiGraphicsExtractor behind = hud();
        assertTrue(behind.texts.contains("< " + target));
    }

    @Test
    void theNetherUsesTheSeedFindingFallback() throws Exception {
        // The Nether still yields two villages.
        mc.level = new Level(Level.NETHER);
        Game.run(new DxCommand(), "dx 村庄");
        assertEquals(2, targets(scanned()).size());
    }

    @Test
    void guidanceNeedsASeed() throws Exception {
        // With the seed cleared, guidance refuses and asks for one.
        OreXrayManager.INSTANCE.clear();
        Game.run(new DxCommand(), "dx 沙漠");
        assertEquals("[指引] 请先使用 /os sz 设置种子。", Game.lastChat());
        Game.run(new DxCommand(), "dx off");
        assertEquals("[YELLOW] [指引] 已关闭指引。", Game.lastChat());
        // After guidance is turned off, a frame draws no text.
        assertEquals(List.of(), hud().texts);
    }

    static int distance(String label) {
        Matcher m = LABEL.matcher(label);
        assertTrue(m.matches());
        // Group 3 holds the distance in metres.
        return Integer.parseInt(m.group(3));
    }
}
