// Stand-in for Minecraft's ChunkAccess (host game, not rebuilt here): a loaded chunk of the flat world.
package net.minecraft.world.level.chunk;

public class ChunkAccess {
    public static final ChunkAccess INSTANCE = new ChunkAccess();
}
