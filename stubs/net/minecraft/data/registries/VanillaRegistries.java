// Stand-in for Minecraft's VanillaRegistries (host game, not rebuilt here): the host's worldgen data, one plain set
// that serves both Level.registryAccess() and createLookup(). Ore sizes and air-exposure discard chances are the
// game's; structure sets are grouped as in the game, with its spacings, separations, salts and frequencies, and
// villages, outposts and trial chambers are jigsaw structures.
package net.minecraft.data.registries;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.ScatteredOreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;

/**
 * Holds a small part of the game's worldgen data: some biomes, noise settings, ore placed features
 * and structure sets, in five registries and no others.
 */
public final class VanillaRegistries {
    private static final String OVERWORLD_BIOMES = "plains sunflower_plains snowy_plains ice_spikes desert swamp mangrove_swamp"
            + " forest flower_forest birch_forest dark_forest old_growth_birch_forest old_growth_pine_taiga"
            + " old_growth_spruce_taiga taiga snowy_taiga savanna savanna_plateau windswept_hills windswept_gravelly_hills"
            + " windswept_forest windswept_savanna jungle sparse_jungle bamboo_jungle badlands eroded_badlands wooded_badlands"
            + " meadow cherry_grove grove snowy_slopes frozen_peaks jagged_peaks stony_peaks river frozen_river beach snowy_beach"
            + " warm_ocean lukewarm_ocean deep_lukewarm_ocean ocean deep_ocean cold_ocean deep_cold_ocean frozen_ocean"
            + " deep_frozen_ocean mushroom_fields mushroom_field_shore";
    private static final String END_BIOMES = "the_end small_end_islands end_midlands end_highlands end_barrens";
    private static final String OCEANS = "warm_ocean lukewarm_ocean deep_lukewarm_ocean ocean deep_ocean cold_ocean deep_cold_ocean"
            + " frozen_ocean deep_frozen_ocean";
    private static final String VILLAGE_BIOMES = "plains desert savanna snowy_plains taiga meadow";

    private static RegistryAccess access;

    /**
     * The game's createLookup builds a new provider on every call; this one builds once, under the
     * class lock, and then returns that same set.
     */
    public static synchronized RegistryAccess createLookup() {
        if (access == null) access = build();
        return access;
    }

    private static RegistryAccess build() {
        RegistryAccess access = new RegistryAccess();
        Registry<Biome> biomes = access.add(new Registry<>(Registries.BIOME));
        List<Holder<Biome>> overworld = Arrays.stream(OVERWORLD_BIOMES.split(" "))
                .<Holder<Biome>>map(id -> biomes.register(id, new Biome())).toList();
        for (String id : END_BIOMES.split(" ")) biomes.register(id, new Biome());
        access.add(new Registry<>(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST))
                .register("overworld", new MultiNoiseBiomeSourceParameterList(overworld));
        Registry<NoiseGeneratorSettings> noise = access.add(new Registry<>(Registries.NOISE_SETTINGS));
        noise.register("overworld", new NoiseGeneratorSettings());
        noise.register("end", new NoiseGeneratorSettings());

        Registry<PlacedFeature> ores = access.add(new Registry<>(Registries.PLACED_FEATURE));
        ore(ores, "ore_diamond", "diamond", 4, 0.5F);
        ore(ores, "ore_diamond_large", "diamond", 12, 0.7F);
        ore(ores, "ore_diamond_medium", "diamond", 8, 0.5F);
        ore(ores, "ore_diamond_buried", "diamond", 8, 1.0F);
        ore(ores, "ore_iron_upper", "iron", 9, 0.0F);
        ore(ores, "ore_iron_middle", "iron", 9, 0.0F);
        ore(ores, "ore_iron_small", "iron", 4, 0.0F);
        ore(ores, "ore_gold", "gold", 9, 0.5F);
        ore(ores, "ore_gold_lower", "gold", 9, 0.5F);
        ore(ores, "ore_coal_upper", "coal", 17, 0.0F);
        ore(ores, "ore_coal_lower", "coal", 17, 0.5F);
        ore(ores, "ore_redstone", "redstone", 8, 0.0F);
        ore(ores, "ore_redstone_lower", "redstone", 8, 0.0F);
        ore(ores, "ore_lapis", "lapis", 7, 0.0F);
        ore(ores, "ore_lapis_buried", "lapis", 7, 1.0F);
        ore(ores, "ore_copper", "copper", 10, 0.0F);
        ore(ores, "ore_copper_large", "copper", 20, 0.0F);
        debris(ores, "ore_ancient_debris_large", 3);
        debris(ores, "ore_debris_small", 2);

        Registry<StructureSet> sets = access.add(new Registry<>(Registries.STRUCTURE_SET));
        // The game keeps structures in a worldgen/structure registry that its lookup can reach;
        // this registry is never added to access, so structures are reached only through their
        // sets.
        Registry<Structure> structures = new Registry<>(ResourceKey.createRegistryKey("worldgen/structure"));
        set(sets, "villages", new RandomSpreadStructurePlacement(34, 8, 10387312, 1.0F),
                entry(structures, "village_plains", new JigsawStructure(in(biomes, "plains meadow"))),
                entry(structures, "village_desert", new JigsawStructure(in(biomes, "desert"))),
                entry(structures, "village_savanna", new JigsawStructure(in(biomes, "savanna"))),
                entry(structures, "village_snowy", new JigsawStructure(in(biomes, "snowy_plains"))),
                entry(structures, "village_taiga", new JigsawStructure(in(biomes, "taiga"))));
        set(sets, "desert_pyramids", new RandomSpreadStructurePlacement(32, 8, 14357617, 1.0F),
                entry(structures, "desert_pyramid", new Structure(in(biomes, "desert"))));
        set(sets, "igloos", new RandomSpreadStructurePlacement(32, 8, 14357618, 1.0F),
                entry(structures, "igloo", new Structure(in(biomes, "snowy_plains snowy_taiga snowy_slopes"))));
        set(sets, "jungle_temples", new RandomSpreadStructurePlacement(32, 8, 14357619, 1.0F),
                entry(structures, "jungle_pyramid", new Structure(in(biomes, "jungle bamboo_jungle"))));
        set(sets, "swamp_huts", new RandomSpreadStructurePlacement(32, 8, 14357620, 1.0F),
                entry(structures, "swamp_hut", new Structure(in(biomes, "swamp"))));
        set(sets, "pillager_outposts", new RandomSpreadStructurePlacement(32, 8, 165745296, 0.2F),
                entry(structures, "pillager_outpost", new JigsawStructure(in(biomes, VILLAGE_BIOMES + " grove snowy_slopes cherry_grove"))));
        set(sets, "ocean_monuments", new RandomSpreadStructurePlacement(32, 5, 10387313, 1.0F),
                entry(structures, "monument", new Structure(in(biomes, "deep_ocean deep_lukewarm_ocean deep_cold_ocean deep_frozen_ocean"))));
        set(sets, "end_cities", new RandomSpreadStructurePlacement(20, 11, 10387313, 1.0F),
                entry(structures, "end_city", new Structure(in(biomes, "end_highlands end_midlands"))));
        set(sets, "shipwrecks", new RandomSpreadStructurePlacement(24, 4, 165745295, 1.0F),
                entry(structures, "shipwreck", new Structure(in(biomes, OCEANS + " beach snowy_beach"))));
        set(sets, "buried_treasures", new RandomSpreadStructurePlacement(1, 0, 0, 0.01F),
                entry(structures, "buried_treasure", new Structure(in(biomes, "beach snowy_beach"))));
        set(sets, "trial_chambers", new RandomSpreadStructurePlacement(34, 12, 94251327, 1.0F),
                entry(structures, "trial_chambers", new JigsawStructure(in(biomes, OVERWORLD_BIOMES))));
        return access;
    }

    private static void ore(Registry<PlacedFeature> ores, String id, String ore, int size, float discard) {
        // The game's ore configurations match the stone and deepslate ore-replaceable block tags;
        // these match only plain stone and deepslate blocks, so granite, diorite, andesite and
        // tuff are never ore targets.
        OreConfiguration config = new OreConfiguration(List.of(
                OreConfiguration.target(new BlockMatchTest(Blocks.STONE), block(ore + "_ore")),
                OreConfiguration.target(new BlockMatchTest(Blocks.DEEPSLATE), block("deepslate_" + ore + "_ore"))), size, discard);
        ores.register(id, new PlacedFeature(Holder.direct(new ConfiguredFeature<>(new OreFeature(), config))));
    }

    private static void debris(Registry<PlacedFeature> ores, String id, int size) {
        OreConfiguration config = new OreConfiguration(List.of(
                OreConfiguration.target(new BlockMatchTest(Blocks.NETHERRACK), Blocks.ANCIENT_DEBRIS.defaultBlockState())), size, 1.0F);
        ores.register(id, new PlacedFeature(Holder.direct(new ConfiguredFeature<>(new ScatteredOreFeature(), config))));
    }

    private static BlockState block(String id) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        return block.defaultBlockState();
    }

    private static HolderSet<Biome> in(Registry<Biome> biomes, String ids) {
        return HolderSet.direct(Arrays.stream(ids.split(" "))
                .<Holder<Biome>>map(id -> biomes.getOrThrow(ResourceKey.create(Registries.BIOME, Identifier.parse(id))))
                .toList());
    }

    private static StructureSet.StructureSelectionEntry entry(Registry<Structure> structures, String id, Structure structure) {
        return new StructureSet.StructureSelectionEntry(structures.register(id, structure), 1);
    }

    private static void set(Registry<StructureSet> sets, String id, RandomSpreadStructurePlacement placement,
                            StructureSet.StructureSelectionEntry... entries) {
        sets.register(id, new StructureSet(List.of(entries), placement));
    }
}
