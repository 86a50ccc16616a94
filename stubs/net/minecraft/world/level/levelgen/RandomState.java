// Stand-in for Minecraft's RandomState (host game, not rebuilt here).
package net.minecraft.world.level.levelgen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Climate;

public class RandomState {
    private final Climate.Sampler sampler;

    private RandomState(long seed) {
        this.sampler = new Climate.Sampler(seed);
    }

    public static RandomState create(RegistryAccess registries, ResourceKey<NoiseGeneratorSettings> settings, long seed) {
        // Only checks the settings exist; Minecraft builds noise from them.
        registries.lookupOrThrow(Registries.NOISE_SETTINGS).getOrThrow(settings);
        return new RandomState(seed);
    }

    public Climate.Sampler sampler() {
        return sampler;
    }
}
