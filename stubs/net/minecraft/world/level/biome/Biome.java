// Stand-in for Minecraft's Biome (host game, not rebuilt here): only its registry key matters.
package net.minecraft.world.level.biome;

public class Biome {
}
