/*
 * Tests automatic mining against a started client and the Baritone API. It covers starting with
 * and without seed predictions, refusing to start without Baritone, the return countdown,
 * stopping, and the settings screen. Each test drives the mod through its chat commands with
 * Game.run, then checks the primary Baritone's mine and goal processes, the manager's task and the
 * chat log. The manager is a shared singleton, so the per-test setup cancels leftover work and
 * restores the config and xray state first.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.api.BaritoneAPI;
import baritone.api.IBaritone;
import baritone.api.pathing.goals.GoalNear;
import baritone.api.process.IMineProcess;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.automine.AutoMineManager;
import telvarel.seedcrackerX.command.AutoMineCommand;
import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.util.BlockStates;
import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;

class AutoMineTest {
    static Minecraft mc;
    /**
     * Fetched once; every test reads the processes of this same primary Baritone.
     */
    static final IBaritone BARITONE = BaritoneAPI.getProvider().getPrimaryBaritone();
    final AutoMineManager manager = AutoMineManager.INSTANCE;
    final IMineProcess mine = BARITONE.getMineProcess();

    @BeforeAll
    static void start() {
        // One client for all tests, with no config file and the player at 0, -40, 0. That is the
        // start position the return tests later expect as the goal.
        mc = Game.start("overworld", 0, -40, 0, null);
    }

    @BeforeEach
    void reset() {
        // Baritone is marked as loaded before every test, because one test removes it.
        FabricLoader.getInstance().loadedMods.add("baritone");
        // Stops only an active task, so the idle message is not added to chat.
        if (manager.getTask() != AutoMineManager.Task.NONE) manager.stop();
        BARITONE.getPathingBehavior().cancelEverything();
        // Resets x because the return test moves the player away.
        mc.player.x = 0;
        Config.get().autoMineAutoReturn = true;
        // Leaves each test with no seed and no predicted ores.
        OreXrayManager.INSTANCE.clear();
    }

    @Test
    void withoutBaritoneNothingStarts() throws Exception {
        // With Baritone absent the command must refuse before touching the manager. The task stays
        // NONE and no mine process starts.
        FabricLoader.getInstance().loadedMods.remove("baritone");
        Game.run(new AutoMineCommand(), "zd 钻石");
        assertEquals("[RED] [自动挖矿] 未检测到 Baritone，请将 Baritone jar 放入 mods 文件夹。", Game.lastChat());
        assertEquals(AutoMineManager.Task.NONE, manager.getTask());
        assertFalse(mine.isActive());
    }

    @Test
    void minesThePredictedDiamondsOfTheSeed() throws Exception {
        Game.run(new SeedCommand(), "sz 123456789");
        // Asking for the cuboids once after setting the seed makes the predictions exist before
        // the command runs.
        OreXrayManager.INSTANCE.getCuboids(Compat.mainCamera(mc.gameRenderer));
        Game.run(new AutoMineCommand(), "zd 钻石");

        List<BlockPos> predicted = OreXrayManager.INSTANCE.getPredictedOres().stream().map(OreXrayManager.PredictedOre::pos).toList();
        assertFalse(predicted.isEmpty());
        assertTrue(mine.isActive());
        // The mine process must receive exactly the predicted positions, in the same order.
        assertEquals(predicted, mine.positions);
        assertEquals(AutoMineManager.Task.DIAMOND, manager.getTask());
    }

    @Test
    void minesNearbyWithoutPredictions() throws Exception {
        Game.run(new AutoMineCommand(), "zd 钻石");
        // The hint about a missing seed is expected just before the last chat line.
        assertTrue(Game.chat().get(Game.chat().size() - 2).startsWith("[YELLOW] [自动挖矿] 提示：尚未用 /os sz 设置种子"));
        assertEquals(List.of(), mine.positions);
        // Both diamond variants are passed, in the order the task lists them.
        assertEquals(List.of(BlockStates.of("diamond_ore").getBlock(), BlockStates.of("deepslate_diamond_ore").getBlock()), mine.blocks);

        Game.run(new SeedCommand(), "sz 123456789");
        OreXrayManager.INSTANCE.getCuboids(Compat.mainCamera(mc.gameRenderer));
        // Even with the seed set, emerald yields no predicted positions here, so mining falls back
        // to the nearby search.
        Game.run(new AutoMineCommand(), "zd 绿宝石");
        assertEquals(List.of(), mine.positions);
        assertEquals(BlockStates.of("emerald_ore").getBlock(), mine.blocks.get(0));
        assertTrue(mine.isActive());
    }

    @Test
    void returnsToTheStartOnceTheDelayHasPassed() throws Exception {
        // A 2 second delay gives a 40 tick countdown.
        Config.get().autoMineReturnDelay = 2;
        Game.run(new AutoMineCommand(), "zd 铁");
        // Moving the player shows that the goal is the recorded start, not the player's current
        // position.
        mc.player.x = 50;
        // Ending the mine process lets the next tick see mining as over and arm the countdown.
        mine.cancel();
        // The first of these ticks ends the task, sets 40 and decrements to 39. The other 39 bring
        // the counter to 0 without firing.
        for (int i = 0; i < 40; i++) manager.tick();
        assertNull(BARITONE.getCustomGoalProcess().goal);
        // The 41st tick reads 0 and sets a GoalNear of range 1 around the start.
        manager.tick();
        assertEquals(new GoalNear(new BlockPos(0, -40, 0), 1), BARITONE.getCustomGoalProcess().goal);
        assertEquals(AutoMineManager.Task.NONE, manager.getTask());
    }

    @Test
    void returnIsImmediateWithNoDelayAndNeverWhenOff() throws Exception {
        // With zero delay, the tick that ends the task also sends the player back.
        Config.get().autoMineReturnDelay = 0;
        Game.run(new AutoMineCommand(), "zd 金");
        mine.cancel();
        manager.tick();
        assertEquals(new GoalNear(new BlockPos(0, -40, 0), 1), BARITONE.getCustomGoalProcess().goal);

        // With auto-return off no countdown is armed, so no goal is expected even after 100 ticks.
        Config.get().autoMineAutoReturn = false;
        Game.run(new AutoMineCommand(), "zd 金");
        mine.cancel();
        for (int i = 0; i < 100; i++) manager.tick();
        assertNull(BARITONE.getCustomGoalProcess().goal);
    }

    @Test
    void stopCancelsAndSaysSoWhenIdle() throws Exception {
        Game.run(new AutoMineCommand(), "zd 煤");
        // A stop while mining cancels and reports it; the second stop finds nothing to do and only
        // reports being idle.
        Game.run(new AutoMineCommand(), "zd 停止");
        assertFalse(mine.isActive());
        assertEquals("[YELLOW] [自动挖矿] 已停止。", Game.lastChat());
        Game.run(new AutoMineCommand(), "zd 停止");
        assertEquals("[GRAY] [自动挖矿] 当前没有进行中的任务。", Game.lastChat());
    }

    @Test
    void screenShowsTheTaskAndSavesTheSettings() throws Exception {
        Game.run(new AutoMineCommand(), "zd 钻石");
        // Without an argument the command opens the settings screen, which appears after one
        // client tick.
        Game.run(new AutoMineCommand(), "zd");
        Main.tick(1);
        ClothConfigScreen screen = (ClothConfigScreen) mc.screen;
        assertTrue(screen.getEntries().stream().anyMatch(e -> e.getFieldName().getString().equals("当前任务：挖钻石")));

        @SuppressWarnings("unchecked")
        AbstractConfigListEntry<Boolean> autoReturn = (AbstractConfigListEntry<Boolean>) screen.getEntries().get(0);
        @SuppressWarnings("unchecked")
        AbstractConfigListEntry<Integer> delay = (AbstractConfigListEntry<Integer>) screen.getEntries().get(1);
        autoReturn.setValue(false);
        delay.setValue(12);
        // saveAll runs the entries' save consumers, and the file written afterwards must hold both
        // new values.
        screen.saveAll();
        String saved = Game.savedConfig();
        assertTrue(saved.contains("\"autoMineAutoReturn\": false") && saved.contains("\"autoMineReturnDelay\": 12"));
    }
}
