// Stand-in for Minecraft's Heightmap (host game, not rebuilt here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE
    }
}
