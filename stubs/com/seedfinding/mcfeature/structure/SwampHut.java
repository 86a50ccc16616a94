// Stand-in for mcfeature (library not served here): swamp hut placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class SwampHut extends RegionStructure<Void, SwampHut> {
    public SwampHut(MCVersion version) {
        super(32, 8, 14357620, Biomes.SWAMP);
    }
}
