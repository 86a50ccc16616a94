// Stand-in for Minecraft's MultiNoiseBiomeSource (host game, not rebuilt here).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class MultiNoiseBiomeSource extends BiomeSource {
    private MultiNoiseBiomeSource(MultiNoiseBiomeSourceParameterList parameters) {
        // Hashed cells here, not Minecraft's climate parameters.
        super(parameters.biomes());
    }

    public static MultiNoiseBiomeSource createFromPreset(Holder<MultiNoiseBiomeSourceParameterList> preset) {
        return new MultiNoiseBiomeSource(preset.value());
    }
}
