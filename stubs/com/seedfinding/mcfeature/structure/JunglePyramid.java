// Stand-in for mcfeature (library not served here): jungle pyramid placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class JunglePyramid extends RegionStructure<Void, JunglePyramid> {
    public JunglePyramid(MCVersion version) {
        super(32, 8, 14357619, Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE);
    }
}
