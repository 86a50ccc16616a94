/*
 * Wraps the primary Baritone instance obtained through BaritoneAPI in static helpers. start,
 * gotoNear and startAt each call configure before issuing their command, so the mining settings
 * are set again every time. start and gotoNear also cancel all pathing first, while startAt keeps
 * the current path. cancel stops the mine process and then the pathing, and isMining only reads
 * the mine process state.
 */
package telvarel.seedcrackerX.automine;

import baritone.api.BaritoneAPI;
import baritone.api.IBaritone;
import baritone.api.Settings;
import baritone.api.pathing.goals.GoalNear;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/**
 * Baritone 的统一封装，直接调用 {@link BaritoneAPI} 接口。
 *
 * <p>每次发起指令前先调整若干挖矿相关设置
 * （例如 {@code allowBreak}、{@code mineScanDroppedItems} 及 {@code mineMaxOreLocationsCount}）；
 * {@link #start} 与 {@link #gotoNear} 还会先清除进行中的命令，再发起新指令。</p>
 */
final class BaritoneBridge {
    private BaritoneBridge() {}

    /**
     * 调整 Baritone 的挖矿设置。幂等操作，在每次发起指令前调用。
     */
    private static void configure() {
        // These are assigned on every call, so any change made to the same settings elsewhere is
        // overwritten by the next command sent through this class.
        Settings s = BaritoneAPI.getSettings();
        s.allowBreak.value = true;
        s.allowPlace.value = true;
        s.mineScanDroppedItems.value = true;
        // 拾取掉落物时最多停留 1500 毫秒。
        s.mineDropLoiterDurationMSThanksLouca.value = 1500L;
        // 允许 Baritone 最多记录 16 处已知矿点。
        s.mineMaxOreLocationsCount.value = 16;
    }

    static void start(Block... blocks) {
        IBaritone b = BaritoneAPI.getProvider().getPrimaryBaritone();
        configure();
        // 先清除进行中的命令，再发起挖矿。
        b.getPathingBehavior().cancelEverything();
        // Mining begins only after cancelEverything, so an earlier goto or mine path cannot keep
        // running alongside it.
        b.getMineProcess().mine(blocks);
    }

    /** 清除当前命令，并寻路到 {@code target} 的一格之内。 */
    static void gotoNear(BlockPos target) {
        IBaritone b = BaritoneAPI.getProvider().getPrimaryBaritone();
        configure();
        b.getPathingBehavior().cancelEverything();
        // A GoalNear radius of 1 means pathing ends once the player is within one block of target,
        // not necessarily on it.
        b.getCustomGoalProcess().setGoalAndPath(new GoalNear(target, 1));
    }

    /** 在 {@code positions} 所给位置挖掘所列方块。 */
    static void startAt(List<BlockPos> positions, Block... blocks) {
        IBaritone b = BaritoneAPI.getProvider().getPrimaryBaritone();
        configure();
        // No cancelEverything runs here, unlike start and gotoNear, so the new mineAt request is
        // issued while any current path is still in place.
        b.getMineProcess().mineAt(positions, blocks);
    }

    static void cancel() {
        IBaritone b = BaritoneAPI.getProvider().getPrimaryBaritone();
        // The mine process is cancelled before pathing so that it cannot queue a new path after
        // the pathing has been cleared.
        b.getMineProcess().cancel();
        b.getPathingBehavior().cancelEverything();
    }

    static boolean isMining() {
        return BaritoneAPI.getProvider().getPrimaryBaritone().getMineProcess().isActive();
    }
}
