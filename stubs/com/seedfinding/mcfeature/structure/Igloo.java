// Stand-in for mcfeature (library not served here): igloo placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class Igloo extends RegionStructure<Void, Igloo> {
    public Igloo(MCVersion version) {
        super(32, 8, 14357618, Biomes.SNOWY_TUNDRA, Biomes.SNOWY_TAIGA);
    }
}
