// Stand-in for mcbiome (library not served here): a simple seeded biome layout.
package com.seedfinding.mcbiome.source;

import com.seedfinding.mcbiome.biome.Biome;
import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.state.Dimension;
import com.seedfinding.mccore.version.MCVersion;
import java.util.List;

public abstract class BiomeSource {
    private final long seed;
    private final List<Biome> biomes;

    protected BiomeSource(long worldSeed, List<Biome> biomes) {
        this.seed = worldSeed;
        this.biomes = biomes;
    }

    public static BiomeSource of(Dimension dimension, MCVersion version, long worldSeed) {
        switch (dimension) {
            case END:
                return new EndBiomeSource(version, worldSeed);
            case NETHER:
                return new BiomeSource(worldSeed, List.of(Biomes.NETHER_WASTES,
                        Biomes.SOUL_SAND_VALLEY, Biomes.CRIMSON_FOREST, Biomes.WARPED_FOREST,
                        Biomes.BASALT_DELTAS)) {
                };
            default:
                return new OverworldBiomeSource(version, worldSeed);
        }
    }

    /** Block coordinates; each 256-block square cell gets one biome, hashed from seed and cell. */
    public Biome getBiome(int x, int y, int z) {
        // Biomes come from a hash of the 256-block cell, not from the game's world generation, so
        // they will not match the game.
        long h = mix(seed + mix((x >> 8) * 0x9E3779B97F4A7C15L + (z >> 8)));
        return biomes.get((int) Math.floorMod(h, (long) biomes.size()));
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
