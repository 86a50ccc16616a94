// Stand-in for mcbiome (library not served here): a biome, known by its name.
package com.seedfinding.mcbiome.biome;

public interface Biome {
    String getName();
}
