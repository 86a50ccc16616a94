// Stand-in for Minecraft's Level (host game, not rebuilt here): a flat world. Stone above y 0, deepslate
// below, netherrack in the nether, air from the surface up; chunks near the player are loaded.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.parse("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.parse("the_end"));
    /** How many chunks around the player's are loaded. */
    public static final int LOADED_RADIUS = 12;

    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    private final int surfaceY;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.type = dimension == OVERWORLD ? new DimensionType(-64, 384) : new DimensionType(0, 256);
        this.surfaceY = dimension == NETHER ? 128 : 64;
    }

    public RegistryAccess registryAccess() {
        return VanillaRegistries.createLookup();
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return type;
    }

    public int getMinY() {
        return type.minY();
    }

    public int getMaxY() {
        return type.minY() + type.height() - 1;
    }

    public ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        BlockPos player = Minecraft.getInstance().player.blockPosition();
        boolean loaded = Math.abs(chunkX - (player.getX() >> 4)) <= LOADED_RADIUS
                && Math.abs(chunkZ - (player.getZ() >> 4)) <= LOADED_RADIUS;
        // Every chunk is one shared object here, and a chunk counts as loaded only within
        // LOADED_RADIUS of the player, unlike Minecraft's chunk cache.
        return loaded || load ? ChunkAccess.INSTANCE : null;
    }

    public int getHeight(Heightmap.Types heightmap, int x, int z) {
        // Ignores heightmap and column, unlike Minecraft.
        return surfaceY;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos);
        if (state != null) return state;
        if (pos.getY() < getMinY() || pos.getY() >= surfaceY) return Blocks.AIR.defaultBlockState();
        if (dimension == NETHER) return Blocks.NETHERRACK.defaultBlockState();
        return (pos.getY() < 0 ? Blocks.DEEPSLATE : Blocks.STONE).defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true is always returned; Minecraft returns false when nothing
        // changes.
        changed.put(pos.immutable(), state);
        return true;
    }
}
