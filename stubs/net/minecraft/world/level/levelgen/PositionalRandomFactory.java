// Stand-in for Minecraft's PositionalRandomFactory (host game, not rebuilt here).
package net.minecraft.world.level.levelgen;

public interface PositionalRandomFactory {
}
