// Stand-in for Minecraft's ChunkPos (host game, not rebuilt here).
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public long pack() {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
}
