// Stand-in for mcfeature (library not served here): buried treasure, a candidate per chunk.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class BuriedTreasure extends RegionStructure<Void, BuriedTreasure> {
    public BuriedTreasure(MCVersion version) {
        super(1, 0, 0, Biomes.BEACH, Biomes.SNOWY_BEACH);
    }
}
