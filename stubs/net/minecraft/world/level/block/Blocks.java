// Stand-in for Minecraft's Blocks (host game, not rebuilt here): the flat world's blocks and the ores.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block NETHERRACK = register("netherrack");
    public static final Block WATER = register("water");
    public static final Block ANCIENT_DEBRIS = register("ancient_debris");

    static {
        // Only these overworld ores and their deepslate forms; the game registers many more
        // blocks.
        for (String ore : new String[] {"diamond", "iron", "gold", "coal", "redstone", "lapis", "copper", "emerald"}) {
            register(ore + "_ore");
            register("deepslate_" + ore + "_ore");
        }
    }

    public static void bootstrap() {
    }

    private static Block register(String id) {
        return BuiltInRegistries.BLOCK.register(id, new Block(id)).value();
    }
}
