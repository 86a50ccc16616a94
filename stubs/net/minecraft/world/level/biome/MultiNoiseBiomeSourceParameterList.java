// Stand-in for Minecraft's MultiNoiseBiomeSourceParameterList (host game, not rebuilt here): the preset's biomes.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public record MultiNoiseBiomeSourceParameterList(List<Holder<Biome>> biomes) {
}
