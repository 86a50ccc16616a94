// Stand-in for Minecraft's TheEndBiomeSource (host game, not rebuilt here).
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class TheEndBiomeSource extends BiomeSource {
    private TheEndBiomeSource(List<Holder<Biome>> biomes) {
        super(biomes);
    }

    public static TheEndBiomeSource create(HolderGetter<Biome> biomes) {
        // Hashed cells choose among these, not Minecraft's distance-and-noise rule.
        return new TheEndBiomeSource(List.of("the_end", "small_end_islands", "end_midlands", "end_highlands", "end_barrens").stream()
                .<Holder<Biome>>map(id -> biomes.getOrThrow(ResourceKey.create(Registries.BIOME, Identifier.parse(id))))
                .toList());
    }
}
