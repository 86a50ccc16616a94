// Stand-in for Minecraft's JigsawStructure (host game, not rebuilt here): villages, outposts and trial chambers are
// built from template pieces, so finding where one starts needs the context's structure template manager.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

public class JigsawStructure extends Structure {
    public JigsawStructure(HolderSet<Biome> biomes) {
        super(biomes);
    }

    @Override
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        Objects.requireNonNull(context.structureTemplateManager(), "structureTemplateManager");
        return super.findValidGenerationPoint(context);
    }
}
