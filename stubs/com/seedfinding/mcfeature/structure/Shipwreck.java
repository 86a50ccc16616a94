// Stand-in for mcfeature (library not served here): shipwreck placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biome;
import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class Shipwreck extends RegionStructure<Void, Shipwreck> {
    /** Valid in every ocean and beach biome. */
    public Shipwreck(MCVersion version) {
        super(24, 4, 165745295, Biomes.OVERWORLD.stream()
                .filter(b -> b.getName().matches(".*(ocean|beach)")).toArray(Biome[]::new));
    }
}
