// Stand-in for mccore (library not served here): a chunk position.
package com.seedfinding.mccore.util.pos;

public class CPos {
    private final int x;
    private final int z;

    public CPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
