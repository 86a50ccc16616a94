/*
 * Checks the ore boxes drawn from the active seed and version by rendering each cuboid
 * OreXrayManager returns for the main camera and reading back what ShapeRenderer recorded. All
 * tests share one client, so reset restores the player at x 0, anti-xray on, iron off and seed
 * 123456789 for 1.21.5 before each.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.command.XraySettingsCommand;
import telvarel.seedcrackerX.render.Cuboid;
import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

class OreXrayTest {
    static Minecraft mc;
    final OreXrayManager xray = OreXrayManager.INSTANCE;

    @BeforeAll
    static void start() {
        mc = Game.start("overworld", 0, -40, 0, null);
    }

    @BeforeEach
    void reset() throws Exception {
        mc.player.x = 0;
        xray.antiXray = true;
        xray.iron.set(false);
        Game.run(new SeedCommand(), "sz 123456789 1.21.5");
    }

    /** One frame of the world render hook's work: each cuboid the manager gives, drawn. */
    static List<ShapeRenderer.Box> draw() {
        OreXrayManager.INSTANCE.clearCache();
        return render();
    }

    /** A frame that may reuse the manager's cache, as the next frame after a change does. */
    static List<ShapeRenderer.Box> render() {
        // Cleared before and copied after, so a result holds only this frame's boxes; draw()
        // clears the manager's cache first so nothing from an earlier frame is reused.
        ShapeRenderer.DRAWN.clear();
        for (Cuboid cuboid : OreXrayManager.INSTANCE.getCuboids(Compat.mainCamera(mc.gameRenderer))) cuboid.render(Main.renderContext());
        return List.copyOf(ShapeRenderer.DRAWN);
    }

    static List<BlockPos> positions(List<ShapeRenderer.Box> boxes) {
        // Assumes boxes sit on whole blocks: adding 0.5 before BlockPos.containing floors keeps a
        // min corner of -3.0, or one a hair below, in block -3 rather than -4.
        return boxes.stream().map(b -> BlockPos.containing(b.minX() + 0.5, b.minY() + 0.5, b.minZ() + 0.5)).toList();
    }

    @Test
    void drawsDiamondBoxesWhereTheVeinSimulationPutThem() throws Exception {
        List<ShapeRenderer.Box> boxes = draw();
        assertFalse(boxes.isEmpty());
        // The colour constants are masked to their low 24 bits to compare with rgb(), and each box
        // must start below y 18.
        assertTrue(boxes.stream().allMatch(b -> b.rgb() == (OreXrayManager.COLOR_DIAMOND & 0xFFFFFF) && b.minY() < 18));
        assertEquals(xray.getPredictedOres().stream().map(OreXrayManager.PredictedOre::pos).toList(), positions(boxes));

        // Moving the player 64 blocks, or changing the seed, must move the boxes.
        mc.player.x = 64;
        assertNotEquals(positions(boxes), positions(draw()));
        mc.player.x = 0;
        Game.run(new SeedCommand(), "sz 987654321 1.21.5");
        assertNotEquals(positions(boxes), positions(draw()));
    }

    @Test
    void drawsAncientDebrisInTheNether() {
        Level overworld = mc.level;
        // Swapped for a Nether level and restored in finally, as the other tests share mc and
        // expect the overworld.
        mc.level = new Level(Level.NETHER);
        try {
            List<ShapeRenderer.Box> boxes = draw();
            assertFalse(boxes.isEmpty());
            assertTrue(boxes.stream().allMatch(b -> b.rgb() == (OreXrayManager.COLOR_ANCIENT_DEBRIS & 0xFFFFFF)));
        } finally {
            mc.level = overworld;
        }
    }

    @Test
    void settingsScreenSavesWhatIsDrawn() throws Exception {
        draw();
        Game.run(new XraySettingsCommand(), "xs");
        // mc.screen is read only after one tick, when the screen the command opens is expected to
        // be set.
        Main.tick(1);
        ClothConfigScreen screen = (ClothConfigScreen) mc.screen;
        @SuppressWarnings("unchecked")
        AbstractConfigListEntry<Boolean> iron = (AbstractConfigListEntry<Boolean>) screen.getEntries().stream()
                .filter(e -> e.getFieldName().getString().equals("铁")).findFirst().orElseThrow();
        iron.setValue(true);
        screen.saveAll();

        // render() reuses the cache from the first draw(), so iron boxes show only if saving the
        // screen refreshes what is drawn.
        assertTrue(render().stream().anyMatch(b -> b.rgb() == (OreXrayManager.COLOR_IRON & 0xFFFFFF)));
        assertTrue(Game.savedConfig().contains("\"xrayIron\": true"));
    }

    @Test
    void versionsChooseTheOreRules() throws Exception {
        // 1.20.1 must give other, non-empty positions than 1.21.5, and 1.17.1 none at all.
        List<BlockPos> current = positions(draw());
        Game.run(new SeedCommand(), "sz 123456789 1.20.1");
        List<BlockPos> legacy = positions(draw());
        assertFalse(legacy.isEmpty());
        assertNotEquals(current, legacy);
        Game.run(new SeedCommand(), "sz 123456789 1.17.1");
        assertTrue(draw().isEmpty());
    }

    @Test
    void withoutAntiXrayOnlyBlocksThatAreOreAreDrawn() {
        draw();
        OreXrayManager.PredictedOre ore = xray.getPredictedOres().get(0);
        // Puts the predicted block at the first predicted position; with antiXray off only that
        // position may be drawn, since no other prediction is backed by a block set here.
        mc.level.setBlock(ore.pos(), ore.block().defaultBlockState(), 3);
        xray.antiXray = false;
        List<BlockPos> drawn = positions(draw());
        assertFalse(drawn.isEmpty());
        assertTrue(drawn.stream().allMatch(ore.pos()::equals));
    }
}
