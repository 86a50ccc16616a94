// Stand-in for Minecraft's StructurePlacement (host game, not rebuilt here): a salt and a frequency. Below a
// frequency of one, a chunk is kept only when a roll from seed, salt and chunk falls under it.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Random;

public abstract class StructurePlacement {
    private final int salt;
    private final float frequency;

    protected StructurePlacement(int salt, float frequency) {
        this.salt = salt;
        this.frequency = frequency;
    }

    /** The random for a region (or a chunk) of this placement. */
    protected Random random(long seed, int x, int z) {
        return new Random(x * 341873128712L + z * 132897987541L + seed + salt);
    }

    public boolean applyAdditionalChunkRestrictions(int chunkX, int chunkZ, long seed) {
        return frequency >= 1.0F || random(seed, chunkX, chunkZ).nextFloat() < frequency;
    }
}
