// Stand-in for Baritone's mine process (another mod, not served here): records what it is asked to mine. It stays
// active until cancelled; a run ends it with cancel() as Baritone does when nothing is left to mine.
package baritone.api.process;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public class IMineProcess {
    public List<Block> blocks = List.of();
    public List<BlockPos> positions = List.of();
    private boolean active;

    public void mine(Block... blocks) {
        mineAt(List.of(), blocks);
    }

    public void mineAt(List<BlockPos> positions, Block... blocks) {
        this.positions = List.copyOf(positions);
        this.blocks = List.of(blocks);
        this.active = true;
    }

    public void cancel() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
