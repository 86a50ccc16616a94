// Stand-in for Minecraft's NoiseGeneratorSettings (host game, not rebuilt here).
package net.minecraft.world.level.levelgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class NoiseGeneratorSettings {
    /**
     * Unlike the game, only these two settings keys exist here.
     */
    public static final ResourceKey<NoiseGeneratorSettings> OVERWORLD = ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.parse("overworld"));
    public static final ResourceKey<NoiseGeneratorSettings> END = ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.parse("end"));
}
