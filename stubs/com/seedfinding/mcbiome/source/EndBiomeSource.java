// Stand-in for mcbiome (library not served here): End biomes by seeded cells.
package com.seedfinding.mcbiome.source;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;
import java.util.List;

public class EndBiomeSource extends BiomeSource {
    public EndBiomeSource(MCVersion version, long worldSeed) {
        super(worldSeed, List.of(Biomes.THE_END, Biomes.SMALL_END_ISLANDS, Biomes.END_MIDLANDS,
                Biomes.END_HIGHLANDS, Biomes.END_BARRENS));
    }
}
