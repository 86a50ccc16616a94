// Stand-in for Minecraft's BiomeSource (host game, not rebuilt here): plain but computed. The world is cut into
// cells 256 blocks wide; each cell's biome is picked from the source's list by mixing the seed and the cell.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    private static final int CELL_QUARTS = 64;
    private final List<Holder<Biome>> biomes;

    protected BiomeSource(List<Holder<Biome>> biomes) {
        this.biomes = biomes;
    }

    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        long h = sampler.seed() + Math.floorDiv(x, CELL_QUARTS) * 0x9E3779B97F4A7C15L + Math.floorDiv(z, CELL_QUARTS) * 0xC2B2AE3D27D4EB4FL;
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return biomes.get((int) Math.floorMod(h ^ (h >>> 33), (long) biomes.size()));
    }
}
