// Stand-in for Minecraft's ChunkStatus (host game, not rebuilt here).
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();
}
