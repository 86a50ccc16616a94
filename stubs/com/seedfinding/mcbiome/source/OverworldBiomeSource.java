// Stand-in for mcbiome (library not served here): Overworld biomes by seeded cells.
package com.seedfinding.mcbiome.source;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class OverworldBiomeSource extends BiomeSource {
    public OverworldBiomeSource(MCVersion version, long worldSeed) {
        super(worldSeed, Biomes.OVERWORLD);
    }
}
