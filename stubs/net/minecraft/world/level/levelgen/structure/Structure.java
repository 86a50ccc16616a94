// Stand-in for Minecraft's Structure (host game, not rebuilt here): a structure stands at its chunk's centre, at
// the flat world's surface, when the biome there is one the context accepts.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class Structure {
    private final HolderSet<Biome> biomes;

    public Structure(HolderSet<Biome> biomes) {
        this.biomes = biomes;
    }

    public HolderSet<Biome> biomes() {
        return biomes;
    }

    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        int x = context.chunkPos().x() * 16 + 8;
        int z = context.chunkPos().z() * 16 + 8;
        Holder<Biome> biome = context.biomeSource().getNoiseBiome(x >> 2, 16, z >> 2, context.randomState().sampler());
        // Every structure starts at its chunk's centre at y 64, unlike Minecraft, where each
        // structure type works out its own start.
        return context.validBiome().test(biome) ? Optional.of(new GenerationStub(new BlockPos(x, 64, z))) : Optional.empty();
    }

    public record GenerationStub(BlockPos position) {
    }

    public record GenerationContext(RegistryAccess registryAccess, NoiseBasedChunkGenerator chunkGenerator, BiomeSource biomeSource,
                                    RandomState randomState, Object structureTemplateManager, long seed, ChunkPos chunkPos,
                                    LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
    }
}
