// Stand-in for mcfeature (library not served here): End city placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.state.Dimension;
import com.seedfinding.mccore.version.MCVersion;

public class EndCity extends RegionStructure<Void, EndCity> {
    public EndCity(MCVersion version) {
        super(20, 11, 10387313, Biomes.END_HIGHLANDS, Biomes.END_MIDLANDS);
    }

    @Override
    public Dimension getValidDimension() {
        return Dimension.END;
    }
}
