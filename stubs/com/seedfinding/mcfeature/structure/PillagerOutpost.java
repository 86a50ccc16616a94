// Stand-in for mcfeature (library not served here): pillager outpost placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class PillagerOutpost extends RegionStructure<Void, PillagerOutpost> {
    public PillagerOutpost(MCVersion version) {
        super(32, 8, 165745296, Biomes.PLAINS, Biomes.DESERT, Biomes.SAVANNA, Biomes.TAIGA,
                Biomes.SNOWY_TUNDRA);
    }
}
