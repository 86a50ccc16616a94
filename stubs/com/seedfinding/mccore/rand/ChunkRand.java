// Stand-in for mccore (library not served here): a Random seeded per structure region.
package com.seedfinding.mccore.rand;

import java.util.Random;

public class ChunkRand extends Random {
    public void setRegionSeed(long structureSeed, int regionX, int regionZ, int salt) {
        setSeed(regionX * 341873128712L + regionZ * 132897987541L + structureSeed + salt);
    }
}
