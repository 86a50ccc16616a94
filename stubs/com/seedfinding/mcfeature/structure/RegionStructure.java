// Stand-in for mcfeature (library not served here): a structure placed once per square region.
package com.seedfinding.mcfeature.structure;

import com.seedfinding.mcbiome.biome.Biome;
import com.seedfinding.mcbiome.source.BiomeSource;
import com.seedfinding.mccore.rand.ChunkRand;
import com.seedfinding.mccore.state.Dimension;
import com.seedfinding.mccore.util.pos.CPos;
import java.util.Set;

/** C and RS are unused type slots kept for callers' {@code RegionStructure<?, ?>}. */
public abstract class RegionStructure<C, RS> {
    private final int spacing;
    private final int separation;
    private final int salt;
    private final Set<Biome> biomes;

    protected RegionStructure(int spacing, int separation, int salt, Biome... biomes) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
        this.biomes = Set.of(biomes);
    }

    public int getSpacing() {
        return spacing;
    }

    /** Overworld unless a subclass says otherwise. */
    public Dimension getValidDimension() {
        return Dimension.OVERWORLD;
    }

    /** The candidate chunk of a region that is spacing chunks wide. */
    public CPos getInRegion(long structureSeed, int regionX, int regionZ, ChunkRand rand) {
        rand.setRegionSeed(structureSeed, regionX, regionZ, salt);
        int x = regionX * spacing + rand.nextInt(spacing - separation);
        int z = regionZ * spacing + rand.nextInt(spacing - separation);
        return new CPos(x, z);
    }

    /** True when the biome at the chunk's centre block, y 64, is a valid one. */
    public boolean canSpawn(int chunkX, int chunkZ, BiomeSource source) {
        return biomes.contains(source.getBiome((chunkX << 4) + 8, 64, (chunkZ << 4) + 8));
    }
}
