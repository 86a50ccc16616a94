/*
 * Runs one ore-mining job through BaritoneBridge and keeps its state: the task, the start position
 * and a return countdown. start() turns the task's block ids into blocks. It hands Baritone any
 * xray-predicted positions of those blocks, or lets it search nearby when there are none, and
 * records where the player stood. tick() notices when Baritone is no longer mining, ends the task
 * and, if the config allows it, counts down before sending the player back near the start. stop()
 * cancels Baritone and clears both the task and any pending return.
 */
package telvarel.seedcrackerX.automine;

import java.util.Arrays;
import java.util.List;

import telvarel.seedcrackerX.command.ClientCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.util.BlockStates;
import telvarel.seedcrackerX.util.Log;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/**
 * 自动挖矿：通过 {@link BaritoneBridge} 让 Baritone 挖掘所选矿物。
 * 矿透已预测出该矿物时按预测位置挖，否则挖附近的；挖完后按设置延迟返回起点。
 * Baritone 只在有任务时才会被调用，所以没装 Baritone 时空闲的 tick 与停止都是安全的。
 */
public class AutoMineManager {
    public static final AutoMineManager INSTANCE = new AutoMineManager();

    /**
     * Each task lists the block ids it mines. NONE lists none and marks the idle state.
     */
    public enum Task {
        NONE(),
        DIAMOND("diamond_ore", "deepslate_diamond_ore"),
        DEBRIS("ancient_debris"),
        IRON("iron_ore", "deepslate_iron_ore"),
        GOLD("gold_ore", "deepslate_gold_ore"),
        COAL("coal_ore", "deepslate_coal_ore"),
        REDSTONE("redstone_ore", "deepslate_redstone_ore"),
        LAPIS("lapis_ore", "deepslate_lapis_ore"),
        COPPER("copper_ore", "deepslate_copper_ore"),
        EMERALD("emerald_ore", "deepslate_emerald_ore");

        private final String[] blockIds;

        Task(String... blockIds) {
            this.blockIds = blockIds;
        }
    }

    private Task task = Task.NONE;
    /** 开始挖矿时玩家的位置，返回的目标。 */
    private BlockPos origin;
    /** 距返回还剩的 tick 数；小于 0 表示没有待返回。 */
    private int returnTicks = -1;

    private AutoMineManager() {}

    public Task getTask() {
        return task;
    }

    public void start(Task task) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Each id is resolved through BlockStates.of. Both variants of an ore, for example
        // DIAMOND's normal and deepslate ids, go to Baritone together in this order.
        Block[] blocks = Arrays.stream(task.blockIds).map(id -> BlockStates.of(id).getBlock()).toArray(Block[]::new);
        List<Block> wanted = Arrays.asList(blocks);
        // Only predicted ores whose block is one of the wanted blocks are kept, in the order the
        // xray manager lists them.
        List<BlockPos> predicted = OreXrayManager.INSTANCE.getPredictedOres().stream()
                .filter(ore -> wanted.contains(ore.block()))
                .map(OreXrayManager.PredictedOre::pos)
                .toList();

        // The position is taken when mining starts and is the later return target. Setting
        // returnTicks to -1 drops any countdown still pending from an earlier job.
        origin = mc.player.blockPosition();
        returnTicks = -1;
        this.task = task;
        // An empty list, for example with no seed set or no predicted ore of this kind, falls back
        // to mining whatever Baritone finds near the player.
        if (predicted.isEmpty()) {
            BaritoneBridge.start(blocks);
            message("zd.startNearby", ChatFormatting.GREEN, "");
        } else {
            BaritoneBridge.startAt(predicted, blocks);
            message("zd.startPredicted", ChatFormatting.GREEN, String.valueOf(predicted.size()));
        }
    }

    public void stop() {
        // The manager counts as idle only with no task and no pending return, and only then is
        // nothing cancelled.
        if (task == Task.NONE && returnTicks < 0) {
            message("zd.idle", ChatFormatting.GRAY, "");
            return;
        }
        // Also reached while only a return is pending; resetting returnTicks then drops that
        // return.
        BaritoneBridge.cancel();
        task = Task.NONE;
        returnTicks = -1;
        message("zd.stopped", ChatFormatting.YELLOW, "");
    }

    /** 每客户端 tick 调用：Baritone 挖完后结束任务，到点后返回起点。 */
    public void tick() {
        // A task is treated as done as soon as Baritone is not mining, whether it finished or was
        // cancelled elsewhere.
        if (task != Task.NONE && !BaritoneBridge.isMining()) {
            task = Task.NONE;
            message("zd.done", ChatFormatting.GREEN, "");
            Config config = Config.get();
            // The delay is in seconds at 20 ticks each, so the default of 5 gives 100 ticks. The
            // countdown is armed only when auto-return is on.
            if (config.autoMineAutoReturn) returnTicks = config.autoMineReturnDelay * 20;
        }
        // The decrement comes after the comparison, so the return fires on the call that reads 0
        // and leaves -1. With a 2 second delay the counter is set to 40 and drops to 39 on that
        // same call, so the return fires on the 41st call counting the one that ended the task. A
        // delay of 0 fires at once.
        if (returnTicks >= 0 && returnTicks-- == 0) {
            BaritoneBridge.gotoNear(origin);
            message("zd.returning", ChatFormatting.AQUA, origin.getX() + ", " + origin.getY() + ", " + origin.getZ());
        }
    }

    /**
     * Fills the %s1 placeholder of the translated text. For keys without a placeholder the empty
     * argument changes nothing.
     */
    private static void message(String key, ChatFormatting color, String arg) {
        ClientCommand.sendFeedback(Log.translate(key).replace("%s1", arg), color);
    }
}
