// Stand-in for Minecraft's ConfiguredFeature (host game, not rebuilt here).
package net.minecraft.world.level.levelgen.feature;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
}
