// Stand-in for mcfeature (library not served here): desert pyramid placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class DesertPyramid extends RegionStructure<Void, DesertPyramid> {
    public DesertPyramid(MCVersion version) {
        super(32, 8, 14357617, Biomes.DESERT);
    }
}
