// Stand-in for mcfeature (library not served here): village placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class Village extends RegionStructure<Void, Village> {
    public Village(MCVersion version) {
        super(34, 8, 10387312, Biomes.PLAINS, Biomes.DESERT, Biomes.SAVANNA, Biomes.TAIGA,
                Biomes.SNOWY_TUNDRA);
    }
}
