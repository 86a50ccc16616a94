// Stand-in for Minecraft's DimensionType (host game, not rebuilt here).
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}
