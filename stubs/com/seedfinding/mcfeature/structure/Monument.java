// Stand-in for mcfeature (library not served here): ocean monument placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class Monument extends RegionStructure<Void, Monument> {
    public Monument(MCVersion version) {
        super(32, 5, 10387313, Biomes.DEEP_OCEAN, Biomes.DEEP_WARM_OCEAN,
                Biomes.DEEP_LUKEWARM_OCEAN, Biomes.DEEP_COLD_OCEAN, Biomes.DEEP_FROZEN_OCEAN);
    }
}
