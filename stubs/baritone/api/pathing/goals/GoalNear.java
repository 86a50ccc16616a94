// Stand-in for Baritone's GoalNear (another mod, not served here): within range blocks of a position.
package baritone.api.pathing.goals;

import net.minecraft.core.BlockPos;

public record GoalNear(BlockPos pos, int range) implements Goal {
}
