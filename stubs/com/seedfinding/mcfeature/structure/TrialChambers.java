// Stand-in for mcfeature (library not served here): trial chambers placement.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biome;
import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mccore.version.MCVersion;

public class TrialChambers extends RegionStructure<Void, TrialChambers> {
    /** Valid in every Overworld biome except oceans and rivers. */
    public TrialChambers(MCVersion version) {
        super(34, 12, 94251327, Biomes.OVERWORLD.stream()
                .filter(b -> !b.getName().matches(".*(ocean|river)")).toArray(Biome[]::new));
    }
}
