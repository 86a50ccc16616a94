/*
 * Shows on-screen guidance toward the nearest few structures or biome patches predicted from the
 * world seed held by OreXrayManager. A command entry point stores the kind, label and limit.
 * renderHud runs each frame and calls getTargets, which submits at most one scan to a single
 * background thread once the player has moved more than 64 blocks or 3 seconds have passed; until
 * that scan finishes, getTargets returns the previous list. The scan builds or reuses a vanilla
 * generation pipeline for the current dimension, then samples biomes on rings or checks structure
 * candidate chunks, falling back to SeedFinding's region algorithm when vanilla checks cannot run.
 * Results are sorted by distance, trimmed to the limit and published through the volatile targets
 * field, and renderHud projects each target onto the screen using the camera's basis vectors.
 */
package telvarel.seedcrackerX.guidance;

import com.seedfinding.mcbiome.biome.Biome;
import com.seedfinding.mcbiome.biome.Biomes;
import com.seedfinding.mcbiome.source.BiomeSource;
import com.seedfinding.mcbiome.source.EndBiomeSource;
import com.seedfinding.mcbiome.source.OverworldBiomeSource;
import com.seedfinding.mccore.rand.ChunkRand;
import com.seedfinding.mccore.state.Dimension;
import com.seedfinding.mccore.util.pos.CPos;
import com.seedfinding.mccore.version.MCVersion;
import com.seedfinding.mcfeature.structure.RegionStructure;
import com.seedfinding.mcfeature.structure.Village;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import telvarel.seedcrackerX.Features;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 目标指引：在屏幕中心显示最近 N 个原版目标位置（结构 / 群系）。
 *
 * <p>结构位置通过原版管线校验：用 {@code RandomState.create(registryAccess, settings, worldSeed)}
 * 构造生成上下文，对 {@code RandomSpreadStructurePlacement.getPotentialStructureChunk} 给出的候选 chunk
 * 调用 {@code Structure.findValidGenerationPoint}。原版管线不可用时回退到 SeedFinding 的 region 算法。
 * 生物群系源按当前维度构造（主世界用 MultiNoiseBiomeSource 预设，末地用 {@link TheEndBiomeSource#create}）。
 */
public class GuidanceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("SeedCrackerX-Guidance");
    /**
     * Single shared instance. Its state is written by the client thread (commands, getTargets) and
     * by the scan thread (pipeline fields, caches, targets).
     */
    public static final GuidanceManager INSTANCE = new GuidanceManager();

    /** 最大目标数上限。 */
    public static final int MAX_TARGETS = 3;
    /** /os dx 双目标特化。 */
    public static final int MAX_DX_TARGETS = 2;
    /** 候选 region 半径。 */
    private static final int MAX_REGION_RADIUS = 6;
    /** 兜底密集扫描半径：spacing < 8 的结构改用逐 chunk 校验。 */
    private static final int DENSE_CHUNK_RADIUS = 36;

    /**
     * The kind does not choose between a structure scan and a biome scan; getTargets chooses by
     * whether biomeTargets is non-empty. Structure kinds map through vanillaStructureId and
     * structureFor, and biome kinds map through vanillaBiomeIds.
     */
    public enum TargetKind {
        // 结构类
        END_CITY, MONUMENT, DESERT_PYRAMID, JUNGLE_PYRAMID,
        SWAMP_HUT, IGLOO, OUTPOST, SHIPWRECK, BURIED_TREASURE, TRIAL_CHAMBERS, VILLAGE,
        // 生物群系类（/os dx）
        BIOME_SNOWY, BIOME_MOUNTAIN, BIOME_CLAY, BIOME_MUSHROOM, BIOME_SWAMP,
        BIOME_DESERT, BIOME_JUNGLE, BIOME_SAVANNA, BIOME_FOREST, BIOME_PLAINS,
        BIOME_OCEAN, BIOME_RIVER, BIOME_TAIGA, BIOME_ICE
    }

    // ARGB
    private static final int COLOR_END_CITY  = ARGB.color(255, 0x99, 0x00, 0x99);
    /**
     * Used for every structure kind except END_CITY.
     */
    private static final int COLOR_STRUCTURE = ARGB.color(255, 255, 215, 0);
    /**
     * Used for every biome target, whichever biome kind is active.
     */
    private static final int COLOR_BIOME     = ARGB.color(255, 80, 255, 80);

    /** 后台重新扫描间隔（毫秒）。 */
    private static final long RESCAN_MS = 3000L;
    /** 线段绘制填充点数上限。 */
    private static final int MAX_LINE_FILLS = 200;
    /** `/os dx` 生物群系搜索：采样方向数、半径步长与最大半径（格）。 */
    private static final int BIOME_ANGLES = 16;
    private static final int BIOME_SEARCH_STEP = 128;
    private static final int BIOME_SEARCH_RADIUS = 3072;

    // 状态字段
    private TargetKind activeKind = null;          // null = 未激活
    /**
     * A non-empty value sends the scan down the biome path. Null or empty sends it down the
     * structure path, where biome kinds resolve to no structure and so produce no targets.
     */
    private Collection<Biome> biomeTargets = null; // 仅 BIOME_kind 用
    private String activeLabel = "";
    /**
     * Taken from the caller as given and used as the trim limit after each scan, and for biomes
     * also as the stop condition for ring sampling.
     */
    private int maxTargets = MAX_TARGETS;
    /**
     * Replaced as a whole by the scan thread and not modified afterwards, so the render thread
     * always iterates a complete list from one scan.
     */
    private volatile List<GuidanceTarget> targets = new ArrayList<>();
    /**
     * Allows at most one scan to be queued or running. It is set in getTargets and cleared at the
     * end of the scan task, including after a failure.
     */
    private final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * A single daemon worker runs scans one after another and does not keep the JVM alive on exit.
     */
    private final ExecutorService scanExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SeedCrackerX-Guidance-Scan");
        t.setDaemon(true);
        return t;
    });
    /**
     * Zero makes the next call due at once, because now - 0 is always at least 3000 ms.
     */
    private long lastScanMs = 0L;
    /**
     * MIN_VALUE marks "no scan yet". getTargets tests this marker before subtracting, because
     * subtracting from MIN_VALUE would overflow.
     */
    private int lastPlayerX = Integer.MIN_VALUE;
    private int lastPlayerZ = Integer.MIN_VALUE;

    /**
     * SeedFinding biome sources are cached and rebuilt only when the seed differs from the cached
     * one.
     */
    private BiomeSource cachedOverworld = null;
    private long cachedOverworldSeed = Long.MIN_VALUE;
    private BiomeSource cachedEnd = null;
    private long cachedEndSeed = Long.MIN_VALUE;

    // 原版校验管线（RandomState + 结构集）
    private RegistryAccess vanillaRegistry = null;
    /**
     * Together with vanillaDim and vanillaRegistry, this identifies the pipeline currently built,
     * so a rebuild happens only when one of them changes.
     */
    private long vanillaSeed = Long.MIN_VALUE;
    private String vanillaDim = "";
    /**
     * Set true only as the last step of a successful build, so true implies that every vanilla
     * field below was assigned for vanillaSeed and vanillaDim.
     */
    private boolean vanillaReady = false;
    private RandomState vanillaRandomState = null;
    /**
     * Qualified with its package to keep it apart from the SeedFinding BiomeSource imported above.
     */
    private net.minecraft.world.level.biome.BiomeSource vanillaBiomeSource = null;
    private NoiseBasedChunkGenerator vanillaGenerator = null;
    private LevelHeightAccessor vanillaHeight = null;
    /** key = 结构 path（如 "end_city"），value = 该结构所在的 placement 集 */
    private final Map<String, List<VanillaSetEntry>> vanillaSets = new HashMap<>();
    /** key = seed:dim:structurePath:cx:cz → Optional.empty() 表示该 chunk 不是结构。 */
    private final ConcurrentHashMap<String, Optional<BlockPos>> vanillaCache = new ConcurrentHashMap<>();

    /**
     * Active means a kind is selected; drawing additionally needs Config's guidanceEnabled flag.
     */
    public boolean isActive() { return activeKind != null; }

    /**
     * Deactivation relies on activeKind becoming null, which makes renderHud return before
     * drawing. The Config guidanceEnabled flag, caches and scan timing are left as they are.
     */
    public void clear() {
        activeKind = null;
        biomeTargets = null;
        activeLabel = "";
        targets = new ArrayList<>();
    }

    /** /os mdc 等结构指引入口。 */
    public void setStructureTarget(TargetKind kind, int maxTargets) {
        // Without a seed in OreXrayManager nothing is changed; only a message is sent.
        if (!OreXrayManager.INSTANCE.isActive()) {
            Compat.sendSystemMessage(Component.literal("[指引] 请先使用 /os sz 设置种子。"));
            return;
        }
        this.activeKind = kind;
        // Null here makes getTargets take the structure scan path.
        this.biomeTargets = null;
        this.activeLabel = labelFor(kind);
        this.maxTargets = maxTargets;
        this.targets = new ArrayList<>();
        // Forces the next getTargets call to start a fresh scan.
        this.lastScanMs = 0L;
        // Both getTargets and renderHud return early while this flag is false, so it has to be
        // turned on here.
        Config.get().guidanceEnabled = true;
        Compat.sendSystemMessage(Component.literal(
                "[指引] 已开启 " + activeLabel + " 指引（原版生成校验，零假阳性），屏幕中心将指向最近的 "
                        + maxTargets + " 个目标。输入 /os mdc off 或 /os dx off 关闭。"));
    }

    /** /os dx 生物群系指引入口。 */
    public void setBiomeTarget(TargetKind kind, Collection<Biome> fallbackBiomes, String label, int maxTargets) {
        if (!OreXrayManager.INSTANCE.isActive()) {
            Compat.sendSystemMessage(Component.literal("[指引] 请先使用 /os sz 设置种子。"));
            return;
        }
        this.activeKind = kind;
        // Null or empty here makes the scan take the structure path. That path resolves a biome
        // kind to no structure, so no targets would appear.
        this.biomeTargets = fallbackBiomes;
        this.activeLabel = label;
        this.maxTargets = maxTargets;
        this.targets = new ArrayList<>();
        this.lastScanMs = 0L;
        Config.get().guidanceEnabled = true;
        Compat.sendSystemMessage(Component.literal(
                "[指引] 已开启 " + label + " 生物群系指引，屏幕中心将指向最近的 "
                        + maxTargets + " 个目标。输入 /os dx off 关闭。"));
    }

    /**
     * Returns the last published list at once. When a rescan is due and none is running, it also
     * snapshots the needed state and submits one scan whose results appear on a later frame.
     */
    private List<GuidanceTarget> getTargets(Camera camera) {
        if (activeKind == null) return targets;
        Minecraft mc = Minecraft.getInstance();
        // Without a player or level there is no position or registry to scan from.
        if (mc == null || mc.player == null || mc.level == null) return targets;
        if (!Config.get().guidanceEnabled) return targets;

        long now = System.currentTimeMillis();
        BlockPos pp = mc.player.blockPosition();
        // True on the first call, or when the squared horizontal move exceeds 64² = 4096. For
        // example, 50 blocks east and 50 north gives 2500 + 2500 = 5000, which counts as moved.
        boolean moved = lastPlayerX == Integer.MIN_VALUE
                || (pp.getX() - lastPlayerX) * (pp.getX() - lastPlayerX)
                + (pp.getZ() - lastPlayerZ) * (pp.getZ() - lastPlayerZ) > 64 * 64;
        // The seed is read on the client thread so the background task works with a fixed value.
        long seed = OreXrayManager.INSTANCE.getWorldSeed();
        boolean due = moved || (now - lastScanMs) >= RESCAN_MS;
        if (!due) return targets;
        // A cheap read first, then the compare-and-set, so only one caller can win and submit a
        // task.
        if (scanning.get()) return targets;
        if (!scanning.compareAndSet(false, true)) return targets;

        // Updated before submitting, so later frames measure movement and elapsed time from this
        // scan.
        lastPlayerX = pp.getX();
        lastPlayerZ = pp.getZ();
        lastScanMs = now;

        // Fields are copied into finals so that a command issued during the scan does not change
        // what this scan computes.
        final TargetKind kind = activeKind;
        final Collection<Biome> biomes = biomeTargets;
        final BlockPos pos = new BlockPos(pp);
        final int fMax = maxTargets;

        // 客户端主线程捕获世界上下文（registry / dim 类型），后台线程构造 RandomState + 结构集
        final RegistryAccess registry = mc.level.registryAccess();
        // The path alone, such as "overworld" or "the_end", is what setupVanillaPipeline and
        // scanStructures compare against.
        final String dimId = mc.level.dimension().identifier().getPath();
        final DimensionType dimType = mc.level.dimensionType();
        // Floor and height of the current dimension, later turned into the LevelHeightAccessor
        // that vanilla structure checks use.
        final int dimMinY = dimType.minY();
        final int dimHeight = dimType.height();

        // Everything inside runs on the scan thread. It may overlap frames, but never another
        // scan, because of the scanning flag.
        scanExecutor.execute(() -> {
            List<GuidanceTarget> result = new ArrayList<>();
            try {
                // 在后台线程构造原版 RandomState + 结构集，完成后再扫
                boolean usedVanilla = setupVanillaPipeline(registry, seed, dimId, dimMinY, dimHeight);
                // The path is chosen by the snapshotted biome collection, not by the kind.
                if (biomes != null && !biomes.isEmpty()) {
                    scanBiomes(pos, seed, Config.get().getVersion(), kind, biomes, fMax, result, usedVanilla);
                } else {
                    scanStructures(pos, seed, Config.get().getVersion(), kind, result, usedVanilla);
                }
            } catch (Throwable t) {
                // Throwable is caught so the steps below still run: whatever was found before the
                // failure is published and the flag is cleared.
                LOGGER.error("[guidance] scan failed", t);
            }
            result.sort(Comparator.comparingDouble(target -> target.distanceTo(pos)));
            while (result.size() > fMax) result.remove(result.size() - 1);
            // Published before the flag is cleared, so renderHud never sees "not scanning"
            // together with stale empty results from this scan.
            targets = result;
            scanning.set(false);
        });
        // Still the previous list; the new one becomes visible through the volatile field on a
        // later frame.
        return targets;
    }

    // ============================================================
    // 结构扫描（原版校验）
    // ============================================================
    private void scanStructures(BlockPos playerPos, long seed, MCVersion version, TargetKind kind,
                                List<GuidanceTarget> out, boolean vanillaReady) {
        // 按 kind 选期望维度：末地城在末地，其它结构在主世界。
        int color = (kind == TargetKind.END_CITY) ? COLOR_END_CITY : COLOR_STRUCTURE;

        // 优先用 vanilla 校验；vanilla 管线不可用时退回到 seedfinding 校验。
        String structId = vanillaStructureId(kind);
        // End cities expect the end; every other kind, including biome kinds, expects the
        // overworld.
        String expectedDim = (kind == TargetKind.END_CITY) ? "the_end" : "overworld";
        // The vanilla path runs only when the built pipeline is for the structure's own dimension.
        // A dimension mismatch or a missing structure yields no targets; only a structure none of
        // whose checks can run falls back.
        if (vanillaReady && structId != null && vanillaDim.equals(expectedDim)) {
            // Keys follow vanillaStructureId, with every village type merged under "village".
            List<VanillaSetEntry> entries = vanillaSets.get(structId);
            if (entries != null && !entries.isEmpty()) {
                // Jigsaw structures (villages, outposts, trial chambers) need a template manager the
                // client does not have, so none of their checks can run: they use the SeedFinding path.
                if (!scanWithVanilla(structId, entries, playerPos, seed, color, out)) {
                    // Runs only when no candidate chunk could be evaluated at all. If even one
                    // chunk was checked, that result stands, even if it is empty.
                    scanStructuresFallback(playerPos, seed, version, kind, out, color);
                }
                return;
            }
            // vanilla 结构集里没有该结构，直接放弃，不回退。
            return;
        }
        // Also reached when the kind has no vanilla id while the pipeline is ready.
        if (vanillaReady) {
            // 维度错配（例如在主世界但想指引末地城），不报目标
            return;
        }
        // vanilla 管线不可用：用 SeedFinding 的 region 算法给出粗候选（可能有假阳性）。
        scanStructuresFallback(playerPos, seed, version, kind, out, color);
    }

    /** Returns whether any vanilla check could run. */
    private boolean scanWithVanilla(String structId, List<VanillaSetEntry> entries,
                                    BlockPos playerPos, long seed, int color, List<GuidanceTarget> out) {
        // An arithmetic shift by 4 turns block coordinates into chunk coordinates and floors
        // negatives: block -1 gives chunk -1.
        int pcx = playerPos.getX() >> 4;
        int pcz = playerPos.getZ() >> 4;
        // Shared by every entry, so each chunk is evaluated at most once per scan, for the first
        // entry that reaches it.
        Set<Long> seen = new HashSet<>();
        boolean checked = false;
        for (VanillaSetEntry e : entries) {
            RandomSpreadStructurePlacement rs = e.placement();
            // Clamped to at least 1 so the floorDiv below never divides by zero.
            int spacing = Math.max(1, rs.spacing());
            if (spacing >= 8) {
                // floorDiv rounds toward negative infinity, so chunk -1 with spacing 32 lands in
                // region -1, not 0. With radius 6 this checks 13 × 13 = 169 regions, about ±192
                // chunks for spacing 32. getPotentialStructureChunk takes chunk coordinates, so each
                // region is passed as its first chunk.
                int prx = Math.floorDiv(pcx, spacing);
                int prz = Math.floorDiv(pcz, spacing);
                for (int rx = prx - MAX_REGION_RADIUS; rx <= prx + MAX_REGION_RADIUS; rx++) {
                    for (int rz = prz - MAX_REGION_RADIUS; rz <= prz + MAX_REGION_RADIUS; rz++) {
                        // The placement derives the candidate chunk of a region from the world
                        // seed. considerChunk then confirms or rejects it.
                        ChunkPos cp = rs.getPotentialStructureChunk(seed, rx * spacing, rz * spacing);
                        // OR-assignment keeps checked true once any chunk has been evaluated.
                        checked |= considerChunk(e, structId, cp, seed, color, out, seen);
                    }
                }
            } else {
                // spacing 过小（≤ 7），整个 ±DENSE_CHUNK_RADIUS chunk 逐个校验
                for (int cx = pcx - DENSE_CHUNK_RADIUS; cx <= pcx + DENSE_CHUNK_RADIUS; cx++) {
                    for (int cz = pcz - DENSE_CHUNK_RADIUS; cz <= pcz + DENSE_CHUNK_RADIUS; cz++) {
                        // With radius 36 this is 73 × 73 = 5329 chunks per entry, which is why it
                        // is kept for small spacings only.
                        checked |= considerChunk(e, structId, new ChunkPos(cx, cz), seed, color, out, seen);
                    }
                }
            }
        }
        // False only when every candidate was a duplicate or its vanilla check could not run.
        return checked;
    }

    /** 对单个候选 chunk 跑原版校验并把命中加入结果；返回校验是否得以运行。 */
    private boolean considerChunk(VanillaSetEntry entry, String structId, ChunkPos cp, long seed,
                                  int color, List<GuidanceTarget> out, Set<Long> seen) {
        // A repeated chunk returns false, so it never counts as a check of its own.
        if (!seen.add(cp.pack())) return false;
        // A frequency below one (buried treasure, outposts) keeps only some candidate chunks.
        if (!entry.placement().applyAdditionalChunkRestrictions(cp.x(), cp.z(), seed)) return true;
        Optional<BlockPos> pos = vanillaStructurePosition(entry.structure(), structId, seed, cp.x(), cp.z());
        // Null means the pipeline was not ready or the check threw; empty means the chunk holds no
        // such structure.
        if (pos != null && pos.isPresent()) {
            out.add(new GuidanceTarget(pos.get(), color));
        }
        // An empty result still returns true, because the check did run.
        return pos != null;
    }

    /**
     * 结构的 vanilla 生成点。{@code cx/cz} 是 chunk 坐标，返回 {@code findValidGenerationPoint} 给出的位置；
     * 管线未就绪或校验异常时返回 null，结果按 chunk 缓存。
     */
    private Optional<BlockPos> vanillaStructurePosition(Structure structure, String structId,
                                                        long seed, int cx, int cz) {
        // Null, not empty, so callers can tell "could not check" apart from "no structure".
        if (!vanillaReady) return null;
        // For example, a key reads "123:overworld:monument:10:-3". Seed and dimension are part of
        // the key, so entries from older pipelines never match the current one.
        String key = seed + ":" + vanillaDim + ":" + structId + ":" + cx + ":" + cz;
        Optional<BlockPos> cached = vanillaCache.get(key);
        // Cached empties are returned too, so chunks already known to be empty are not checked
        // again.
        if (cached != null) return cached;
        Optional<BlockPos> result;
        try {
            // 群系过滤：仅接受该结构允许的群系
            Structure.GenerationContext ctx = new Structure.GenerationContext(
                    vanillaRegistry, vanillaGenerator, vanillaBiomeSource, vanillaRandomState, null,
                    seed, new ChunkPos(cx, cz), vanillaHeight,
                    biomeHolder -> structure.biomes().contains(biomeHolder));
            // The GenerationStub's position is the spot vanilla would place the structure; an
            // empty Optional means the structure's own checks rejected the chunk.
            result = structure.findValidGenerationPoint(ctx)
                    .map(Structure.GenerationStub::position);
        } catch (Throwable t) {
            // Failures are not cached, so the same chunk is tried again on the next scan.
            LOGGER.warn("[guidance] vanilla {} check failed at chunk ({}, {})", structId, cx, cz, t);
            return null;
        }
        vanillaCache.put(key, result);
        return result;
    }

    /** /os mdc 类型 → vanilla 结构 registry id（去掉 "minecraft:"）。 */
    private String vanillaStructureId(TargetKind kind) {
        // The returned ids must match the keys built in setupVanillaPipeline. Biome kinds return
        // null.
        switch (kind) {
            case END_CITY: return "end_city";
            case MONUMENT: return "monument";
            case DESERT_PYRAMID: return "desert_pyramid";
            case JUNGLE_PYRAMID: return "jungle_pyramid";
            case SWAMP_HUT: return "swamp_hut";
            case IGLOO: return "igloo";
            case OUTPOST: return "pillager_outpost";
            case SHIPWRECK: return "shipwreck";
            case BURIED_TREASURE: return "buried_treasure";
            case TRIAL_CHAMBERS: return "trial_chambers";
            case VILLAGE: return "village";
            default: return null;
        }
    }

    // ============================================================
    // Vanilla 生成管线
    // ============================================================

    /**
     * 构造 vanilla {@link RandomState} + 结构集。失败时返回 false，调用方应回退到 SeedFinding 校验。
     * 使用 {@link RandomState#create(RegistryAccess, ResourceKey, long)} 按原版噪声设置构造。
     */
    private boolean setupVanillaPipeline(RegistryAccess registry, long seed, String dimId,
                                         int dimMinY, int dimHeight) {
        // The cache is not cleared on rebuild because its keys already carry seed and dimension. It
        // is trimmed only when it grows past 40000 entries, checked on every scan.
        if (vanillaCache.size() > 40000) vanillaCache.clear();
        // Reuse requires the same RegistryAccess instance, compared by reference, as well as the
        // same seed and dimension.
        if (vanillaReady && vanillaSeed == seed && vanillaDim.equals(dimId)
                && vanillaRegistry == registry) return true;
        // Reset before building, so any failure below leaves the pipeline marked not ready with no
        // structure sets.
        vanillaReady = false;
        vanillaSets.clear();
        try {
            ResourceKey<NoiseGeneratorSettings> settingsKey;
            net.minecraft.world.level.biome.BiomeSource biomeSource;
            if ("the_end".equals(dimId)) {
                settingsKey = NoiseGeneratorSettings.END;
                biomeSource = TheEndBiomeSource.create(registry.lookupOrThrow(Registries.BIOME));
            } else if ("overworld".equals(dimId)) {
                settingsKey = NoiseGeneratorSettings.OVERWORLD;
                Holder<MultiNoiseBiomeSourceParameterList> preset = registry
                        .lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                        .getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD);
                biomeSource = MultiNoiseBiomeSource.createFromPreset(preset);
            } else {
                // The nether, and any dimension other than these two, returns false, so its scans
                // take the fallback or produce nothing.
                return false; // nether 暂不支持
            }
            Holder<NoiseGeneratorSettings> settingsHolder = registry.lookupOrThrow(Registries.NOISE_SETTINGS)
                    .getOrThrow(settingsKey);
            // RandomState is built from the settings key with the world seed. The holder fetched
            // above feeds only the chunk generator.
            vanillaRandomState = RandomState.create(registry, settingsKey, seed);
            vanillaBiomeSource = biomeSource;
            // The generator is needed only as part of Structure.GenerationContext; no chunks are
            // generated from it here.
            vanillaGenerator = new NoiseBasedChunkGenerator(biomeSource, settingsHolder);
            // Matches the live dimension's vertical range, captured on the client thread.
            vanillaHeight = LevelHeightAccessor.create(dimMinY, dimHeight);

            // 遍历结构集注册表，把 placement 是 RandomSpreadStructurePlacement 的全部加进来
            for (StructureSet set : registry.lookupOrThrow(Registries.STRUCTURE_SET).stream().toList()) {
                // Sets with any other placement type are skipped, so their structures get no
                // entries.
                if (!(set.placement() instanceof RandomSpreadStructurePlacement rs)) continue;
                for (StructureSet.StructureSelectionEntry sel : set.structures()) {
                    // Structures reachable only through a holder without a registry key are
                    // skipped.
                    sel.structure().unwrapKey().ifPresent(key -> {
                        // Villages are stored per type (village_plains, …) and guided to as one "village".
                        String id = key.identifier().getPath().startsWith("village_") ? "village"
                                : key.identifier().getPath();
                        // One id can collect several entries, one per structure or set that uses
                        // it.
                        vanillaSets.computeIfAbsent(id, k -> new ArrayList<>())
                                .add(new VanillaSetEntry(sel.structure().value(), rs));
                    });
                }
            }
            // Identity fields are written last, with vanillaReady after them.
            vanillaRegistry = registry;
            vanillaSeed = seed;
            vanillaDim = dimId;
            vanillaReady = true;
            return true;
        } catch (Throwable t) {
            LOGGER.warn("[guidance] vanilla pipeline unavailable for dimension {}, using seedfinding fallback",
                    dimId, t);
            return false;
        }
    }

    /**
     * Pairs a structure with the placement of the set it came from, so candidate chunks and the
     * generation check use matching data.
     */
    private record VanillaSetEntry(Structure structure, RandomSpreadStructurePlacement placement) {}

    // ============================================================
    // 生物群系扫描（优先 vanilla 群系源直接采样）
    // ============================================================
    private void scanBiomes(BlockPos playerPos, long seed, MCVersion version, TargetKind kind,
                            Collection<Biome> biomes, int max, List<GuidanceTarget> out, boolean vanillaReady) {
        // vanilla 管线未就绪或不在主世界时，准备 SeedFinding 的主世界群系源作为兜底。
        Set<String> vanillaIds = vanillaBiomeIds(kind);
        // Null here means the vanilla overworld biome source is sampled; non-null means
        // SeedFinding sampling.
        BiomeSource bs = null;
        if (!vanillaReady || !"overworld".equals(vanillaDim)) {
            bs = biomeSourceFor(Dimension.OVERWORLD, version, seed);
            // If the SeedFinding source cannot be built, the scan yields no biome targets.
            if (bs == null) return;
        }
        // Block coordinates, unlike the chunk coordinates used by the structure scans.
        int cx = playerPos.getX(), cz = playerPos.getZ();
        // 用 Set<Biome> wantedFallback 还是 Set<String> vanillaIds 由 isWantedBiome 决定
        Set<Biome> wantedFallback = new HashSet<>(biomes);
        // Coarse hits from ring sampling, later moved toward the player by refineBiomePoint.
        List<BlockPos> candidates = new ArrayList<>();
        // The search walks outward on rings 128 blocks apart, up to 3072, for at most 24 rings ×
        // 16 angles = 384 samples. The limit is only checked between rings, so one ring can push
        // past max + 2. Adjacent samples are about 50 blocks apart at r = 128 and about
        // 1200 blocks apart at r = 3072, so small patches far out can be missed.
        for (int r = BIOME_SEARCH_STEP; r <= BIOME_SEARCH_RADIUS && candidates.size() < max + 2; r += BIOME_SEARCH_STEP) {
            for (int a = 0; a < BIOME_ANGLES; a++) {
                // 16 angles give a step of 22.5 degrees.
                double angle = a * 2 * Math.PI / BIOME_ANGLES;
                // The int cast truncates toward zero. For example, r = 128 at 45 degrees gives 128
                // × 0.7071 ≈ 90.5, so the offset is 90 blocks.
                int sx = cx + (int) (r * Math.cos(angle));
                int sz = cz + (int) (r * Math.sin(angle));
                if (isWantedBiome(sx, sz, bs, wantedFallback, vanillaIds)) {
                    // Y is fixed at 64 because only X and Z are sampled.
                    BlockPos bp = new BlockPos(sx, 64, sz);
                    // A hit within a Manhattan distance of 256 of an earlier candidate is treated
                    // as the same patch and dropped.
                    if (candidates.stream().noneMatch(c -> c.distManhattan(bp) < 256)) {
                        candidates.add(bp);
                    }
                }
            }
        }
        // The output may hold more than max entries; getTargets sorts and trims after the scan.
        for (BlockPos cand : candidates) {
            BlockPos best = refineBiomePoint(cand, playerPos, bs, wantedFallback, vanillaIds);
            // A second check after refinement, because two candidates can end up at nearly the
            // same point.
            if (out.stream().noneMatch(t -> t.pos.distManhattan(best) < 32)) {
                out.add(new GuidanceTarget(best, COLOR_BIOME));
            }
        }
    }

    private BlockPos refineBiomePoint(BlockPos cand, BlockPos playerPos, BiomeSource bs,
                                       Set<Biome> wantedFallback, Set<String> vanillaIds) {
        // The candidate itself matched, so it is a valid answer if no grid point is closer.
        BlockPos best = cand;
        double bestDist = distSqrXZ(cand.getX(), cand.getZ(), playerPos);
        // A 13 × 13 grid of 169 samples, 16 blocks apart, covering ±96 blocks around the
        // candidate.
        for (int dx = -96; dx <= 96; dx += 16) {
            for (int dz = -96; dz <= 96; dz += 16) {
                int x = cand.getX() + dx, z = cand.getZ() + dz;
                if (isWantedBiome(x, z, bs, wantedFallback, vanillaIds)) {
                    double d = distSqrXZ(x, z, playerPos);
                    // Only a strictly closer point replaces the current best, so the first of two
                    // equally distant points wins.
                    if (d < bestDist) { bestDist = d; best = new BlockPos(x, 64, z); }
                }
            }
        }
        // Moves the point toward the player within the same patch; it can never be farther than
        // the candidate.
        return best;
    }

    /**
     * 判定 (x, z) 是否是目标群系。未准备 SeedFinding 兜底源时用 vanilla 主世界群系源采样；
     * 否则用兜底源。
     *
     * <p>vanilla 路径用 {@code vanillaBiomeSource.getNoiseBiome(qx, qy, qz, sampler)}，
     * 其中 {@code qx = blockX >> 2}、{@code qz = blockZ >> 2}，Y 轴固定传 16（quart 坐标）。
     */
    private boolean isWantedBiome(int x, int z, BiomeSource fallback, Set<Biome> wantedFallback,
                                   Set<String> vanillaIds) {
        // The vanilla source is used only when no SeedFinding source was prepared, that is when the
        // vanilla pipeline is for the overworld.
        if (fallback == null && vanillaReady && vanillaBiomeSource != null) {
            // Any exception from vanilla sampling counts as "not wanted".
            try {
                // An arithmetic shift by 2 gives quart coordinates, so quart Y 16 corresponds to
                // block Y 64.
                int qx = x >> 2;
                int qz = z >> 2;
                Holder<net.minecraft.world.level.biome.Biome> h = vanillaBiomeSource
                        .getNoiseBiome(qx, 16, qz, vanillaRandomState.sampler());
                String path = h.unwrapKey().map(k -> k.identifier().getPath()).orElse("");
                // Structure kinds map to an empty set here, so vanilla sampling never matches for
                // them.
                return vanillaIds.contains(path);
            } catch (Throwable ignored) {
                return false;
            }
        }
        // A null fallback source throws inside safeGetBiome, which returns null, so the sample
        // counts as not wanted.
        Biome b = safeGetBiome(fallback, x, 64, z);
        // Matched by biome name rather than by object identity; null entries in the wanted set are
        // skipped.
        return b != null && wantedFallback.stream().anyMatch(w -> w != null && w.getName().equals(b.getName()));
    }

    /** /os dx 类型 → vanilla 群系 path 集合（去掉 "minecraft:"）。 */
    private Set<String> vanillaBiomeIds(TargetKind kind) {
        // Several ids belong to more than one kind; for example, cherry_grove is in both mountain
        // and forest, and jagged_peaks in both snowy and mountain.
        Set<String> s = new HashSet<>();
        switch (kind) {
            case BIOME_SNOWY:    add(s, "snowy_plains", "snowy_beach", "ice_spikes", "snowy_taiga",
                    "snowy_slopes", "grove", "frozen_peaks", "jagged_peaks",
                    "frozen_ocean", "deep_frozen_ocean", "frozen_river"); break;
            case BIOME_MOUNTAIN: add(s, "windswept_hills", "windswept_gravelly_hills",
                    "windswept_forest", "meadow", "stony_peaks", "jagged_peaks",
                    "frozen_peaks", "snowy_slopes", "grove", "savanna_plateau", "windswept_savanna",
                    "cherry_grove"); break;
            case BIOME_CLAY:     add(s, "badlands", "wooded_badlands", "eroded_badlands"); break;
            case BIOME_MUSHROOM: add(s, "mushroom_fields", "mushroom_field_shore"); break;
            case BIOME_SWAMP:    add(s, "swamp", "mangrove_swamp"); break;
            case BIOME_DESERT:   add(s, "desert"); break;
            case BIOME_JUNGLE:   add(s, "jungle", "sparse_jungle", "bamboo_jungle"); break;
            case BIOME_SAVANNA:  add(s, "savanna", "savanna_plateau", "windswept_savanna"); break;
            case BIOME_FOREST:   add(s, "forest", "birch_forest", "old_growth_birch_forest",
                    "dark_forest", "flower_forest", "cherry_grove"); break;
            case BIOME_PLAINS:   add(s, "plains", "sunflower_plains"); break;
            case BIOME_OCEAN:    add(s, "ocean", "deep_ocean", "warm_ocean", "lukewarm_ocean",
                    "deep_lukewarm_ocean", "cold_ocean", "deep_cold_ocean", "frozen_ocean",
                    "deep_frozen_ocean"); break;
            case BIOME_RIVER:    add(s, "river", "frozen_river"); break;
            case BIOME_TAIGA:    add(s, "taiga", "snowy_taiga", "old_growth_pine_taiga",
                    "old_growth_spruce_taiga"); break;
            case BIOME_ICE:      add(s, "ice_spikes"); break;
            default: break;
        }
        return s;
    }
    private static void add(Set<String> s, String... ids) { for (String id : ids) s.add(id); }

    // ============================================================
    // 兜底：原 seedfinding 路径（vanilla 管线不可用时）
    // ============================================================
    private void scanStructuresFallback(BlockPos playerPos, long seed, MCVersion version,
                                        TargetKind kind, List<GuidanceTarget> out, int color) {
        // Biome kinds resolve to null, so they produce nothing here.
        RegionStructure<?, ?> feature = structureFor(kind, version);
        if (feature == null) return;
        int spacing = feature.getSpacing();
        // Region size in blocks; for example, spacing 32 gives 512-block regions.
        int regionSize = spacing << 4;
        // floorDiv on block coordinates keeps negative positions in the correct region.
        int pRegionX = Math.floorDiv(playerPos.getX(), regionSize);
        int pRegionZ = Math.floorDiv(playerPos.getZ(), regionSize);
        // One ChunkRand is reused for every region in this scan.
        ChunkRand rand = new ChunkRand();
        Dimension dim = feature.getValidDimension();
        // A null source skips the biome filter below, so every region candidate is kept.
        BiomeSource bs = biomeSourceFor(dim, version, seed);
        int ty = targetYFor(kind);
        for (int rx = pRegionX - MAX_REGION_RADIUS; rx <= pRegionX + MAX_REGION_RADIUS; rx++) {
            for (int rz = pRegionZ - MAX_REGION_RADIUS; rz <= pRegionZ + MAX_REGION_RADIUS; rz++) {
                CPos cp;
                // A region whose candidate cannot be computed is skipped rather than ending the
                // scan.
                try { cp = feature.getInRegion(seed, rx, rz, rand); }
                catch (Throwable t) { continue; }
                if (cp == null) continue;
                if (bs != null && !canSpawnBiome(feature, cp.getX(), cp.getZ(), bs)) continue;
                // Chunk coordinate × 16 + 8 is the center block of the chunk; for example, chunk
                // -3 gives block -40.
                int bx = (cp.getX() << 4) + 8, bz = (cp.getZ() << 4) + 8;
                out.add(new GuidanceTarget(new BlockPos(bx, ty, bz), color));
            }
        }
    }

    /**
     * Fixed display heights, not read from terrain. They shift both the reported distance and the
     * vertical screen position of a fallback target.
     */
    private int targetYFor(TargetKind kind) {
        switch (kind) {
            case END_CITY:        return 64;
            case MONUMENT:        return 45;
            case SHIPWRECK:       return 60;
            case BURIED_TREASURE: return 55;
            case TRIAL_CHAMBERS:  return -15;
            default:              return 68;
        }
    }

    private boolean canSpawnBiome(RegionStructure<?, ?> f, int chunkX, int chunkZ, BiomeSource bs) {
        // An exception counts as "cannot spawn", so that region is dropped.
        try { return f.canSpawn(chunkX, chunkZ, bs); } catch (Throwable t) { return false; }
    }

    // ============================================================
    // 通用工具
    // ============================================================
    private double distSqrXZ(int x, int z, BlockPos p) {
        // Y is ignored; the squared value is used only for comparisons.
        double dx = x - p.getX(), dz = z - p.getZ();
        return dx * dx + dz * dz;
    }

    private Biome safeGetBiome(BiomeSource bs, int x, int y, int z) {
        // Returns null on any exception, including a null source.
        try { return bs.getBiome(x, y, z); } catch (Throwable t) { return null; }
    }

    private BiomeSource biomeSourceFor(Dimension dim, MCVersion version, long seed) {
        try {
            // End and overworld sources are cached per seed; a nether source is built anew on each
            // call.
            if (dim == Dimension.END) {
                if (cachedEnd == null || cachedEndSeed != seed) {
                    cachedEnd = new EndBiomeSource(version, seed);
                    cachedEndSeed = seed;
                }
                return cachedEnd;
            }
            if (dim == Dimension.NETHER) return BiomeSource.of(Dimension.NETHER, version, seed);
            if (cachedOverworld == null || cachedOverworldSeed != seed) {
                cachedOverworld = new OverworldBiomeSource(version, seed);
                cachedOverworldSeed = seed;
            }
            return cachedOverworld;
        } catch (Throwable t) {
            LOGGER.error("[guidance] biome source build failed", t);
            // Callers treat null as "no biome source" and either skip biome filtering or return no
            // targets.
            return null;
        }
    }

    private RegionStructure<?, ?> structureFor(TargetKind kind, MCVersion version) {
        switch (kind) {
            case END_CITY:          return Features.END_CITY;
            case MONUMENT:          return Features.MONUMENT;
            case DESERT_PYRAMID:    return Features.DESERT_PYRAMID;
            case JUNGLE_PYRAMID:    return Features.JUNGLE_PYRAMID;
            case SWAMP_HUT:         return Features.SWAMP_HUT;
            case IGLOO:             return Features.IGLOO;
            case OUTPOST:           return Features.PILLAGER_OUTPOST;
            case SHIPWRECK:         return Features.SHIPWRECK;
            case BURIED_TREASURE:   return Features.BURIED_TREASURE;
            case TRIAL_CHAMBERS:    return Features.TRIAL_CHAMBERS;
            // Built per call with the configured version; the other kinds use shared Features
            // constants.
            case VILLAGE:           return new Village(version);
            default:                return null;
        }
    }

    /**
     * Gives the structure label stored by setStructureTarget; biome labels come from the label
     * passed to setBiomeTarget instead.
     */
    public static String labelFor(TargetKind k) {
        switch (k) {
            case END_CITY:        return "末地城";
            case MONUMENT:        return "海底神殿";
            case DESERT_PYRAMID:  return "沙漠神殿";
            case JUNGLE_PYRAMID:  return "丛林神庙";
            case SWAMP_HUT:       return "女巫小屋";
            case IGLOO:           return "雪屋";
            case OUTPOST:         return "掠夺者哨塔";
            case SHIPWRECK:       return "沉船";
            case BURIED_TREASURE: return "埋藏的宝藏";
            case TRIAL_CHAMBERS:  return "试炼密室";
            case VILLAGE:         return "村庄";
            case BIOME_SNOWY:     return "雪地";
            case BIOME_MOUNTAIN:  return "山脉";
            case BIOME_CLAY:      return "黏土山";
            case BIOME_MUSHROOM:  return "蘑菇岛";
            case BIOME_SWAMP:     return "沼泽";
            case BIOME_DESERT:    return "沙漠";
            case BIOME_JUNGLE:    return "丛林";
            case BIOME_SAVANNA:   return "草原";
            case BIOME_FOREST:    return "森林";
            case BIOME_PLAINS:    return "平原";
            case BIOME_OCEAN:     return "海洋";
            case BIOME_RIVER:     return "河流";
            case BIOME_TAIGA:     return "针叶林";
            case BIOME_ICE:       return "冰刺之地";
            default:              return "未知";
        }
    }

    /** /os dx 各种群系 → seedfinding 枚举。只用于兜底。 */
    public static Collection<Biome> biomesForKind(TargetKind k) {
        // The returned list is what setBiomeTarget stores as biomeTargets, so an empty list makes
        // a biome kind fall into the structure path.
        List<Biome> list = new ArrayList<>();
        switch (k) {
            case BIOME_SNOWY:
                addIf(list, Biomes.SNOWY_TUNDRA, Biomes.SNOWY_MOUNTAINS, Biomes.ICE_SPIKES,
                        Biomes.SNOWY_TAIGA, Biomes.SNOWY_TAIGA_HILLS, Biomes.SNOWY_BEACH); break;
            case BIOME_MOUNTAIN:
                addIf(list, Biomes.MOUNTAINS, Biomes.WOODED_MOUNTAINS,
                        Biomes.GRAVELLY_MOUNTAINS, Biomes.EXTREME_HILLS, Biomes.EXTREME_HILLS_PLUS,
                        Biomes.MOUNTAIN_EDGE, Biomes.SAVANNA_ROCK, Biomes.SHATTERED_SAVANNA); break;
            case BIOME_CLAY:
                addIf(list, Biomes.BADLANDS, Biomes.BADLANDS_PLATEAU,
                        Biomes.WOODED_BADLANDS_PLATEAU, Biomes.ERODED_BADLANDS,
                        Biomes.MESA_ROCK, Biomes.MESA_CLEAR_ROCK); break;
            case BIOME_MUSHROOM:
                addIf(list, Biomes.MUSHROOM_FIELDS, Biomes.MUSHROOM_FIELD_SHORE); break;
            case BIOME_SWAMP:
                addIf(list, Biomes.SWAMP, Biomes.SWAMP_HILLS); break;
            case BIOME_DESERT:
                addIf(list, Biomes.DESERT, Biomes.DESERT_HILLS, Biomes.DESERT_LAKES); break;
            case BIOME_JUNGLE:
                addIf(list, Biomes.JUNGLE, Biomes.JUNGLE_HILLS, Biomes.JUNGLE_EDGE,
                        Biomes.BAMBOO_JUNGLE, Biomes.MODIFIED_JUNGLE); break;
            case BIOME_SAVANNA:
                addIf(list, Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU,
                        Biomes.SHATTERED_SAVANNA, Biomes.SHATTERED_SAVANNA_PLATEAU); break;
            case BIOME_FOREST:
                addIf(list, Biomes.FOREST, Biomes.WOODED_HILLS, Biomes.BIRCH_FOREST,
                        Biomes.TALL_BIRCH_FOREST, Biomes.DARK_FOREST, Biomes.FLOWER_FOREST); break;
            case BIOME_PLAINS:
                addIf(list, Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS); break;
            case BIOME_OCEAN:
                addIf(list, Biomes.OCEAN, Biomes.DEEP_OCEAN, Biomes.WARM_OCEAN,
                        Biomes.LUKEWARM_OCEAN, Biomes.COLD_OCEAN, Biomes.FROZEN_OCEAN,
                        Biomes.DEEP_WARM_OCEAN, Biomes.DEEP_LUKEWARM_OCEAN,
                        Biomes.DEEP_COLD_OCEAN, Biomes.DEEP_FROZEN_OCEAN); break;
            case BIOME_RIVER:
                addIf(list, Biomes.RIVER, Biomes.FROZEN_RIVER); break;
            case BIOME_TAIGA:
                addIf(list, Biomes.TAIGA, Biomes.TAIGA_HILLS, Biomes.GIANT_TREE_TAIGA,
                        Biomes.GIANT_TREE_TAIGA_HILLS, Biomes.GIANT_SPRUCE_TAIGA,
                        Biomes.GIANT_SPRUCE_TAIGA_HILLS); break;
            case BIOME_ICE:
                addIf(list, Biomes.ICE_SPIKES); break;
            default: break;
        }
        return list;
    }

    private static void addIf(List<Biome> list, Biome... biomes) {
        // Null constants are skipped, so the list holds only biomes that the library defines.
        for (Biome b : biomes) if (b != null) list.add(b);
    }

    // ============================================================
    // HUD 渲染
    // ============================================================
    public void renderHud(GuiGraphicsExtractor gui) {
        // activeKind, the Config flag, player and level are each required before anything is
        // drawn.
        if (activeKind == null) return;
        if (!Config.get().guidanceEnabled) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || mc.level == null) return;

        Camera camera = mc.gameRenderer.getMainCamera();
        // May submit a background scan; the list returned is the last published one.
        List<GuidanceTarget> list = getTargets(camera);
        if (list.isEmpty()) {
            // Distinguishes a scan still in progress from a finished scan that found nothing.
            String msg = scanning.get()
                    ? "[指引] 正在计算 " + activeLabel + " 位置…"
                    : "[指引] 附近未找到 " + activeLabel;
            gui.text(mc.font, msg, 8, 8, 0xFFFFFF55);
            return;
        }

        int screenW = gui.guiWidth(), screenH = gui.guiHeight();
        int cx = screenW / 2, cy = screenH / 2;
        Vec3 eye = camera.position();

        // Copies are made so the cross product and normalization below do not touch the camera's
        // own vectors.
        Vector3f look = new Vector3f(camera.forwardVector());
        Vector3f up = new Vector3f(camera.upVector());
        Vector3f right = new Vector3f();
        // right = look × up, written into right and normalized so the dot products below give
        // screen-space X.
        look.cross(up, right); right.normalize();

        float fov = mc.options.fov().get();
        // fov is in degrees; for example, 70 gives tan(35°) ≈ 0.70.
        float tanHalfFov = (float) Math.tan(Math.toRadians(fov) / 2.0);
        float aspect = (float) screenW / screenH;

        int labelY = 8;
        for (GuidanceTarget t : list) {
            // Points at the block's center, measured from the camera eye.
            Vec3 rel = new Vec3(t.pos.getX() + 0.5 - eye.x,
                    t.pos.getY() + 0.5 - eye.y,
                    t.pos.getZ() + 0.5 - eye.z);
            // Dot products with right, up and look give view-space coordinates; zView is the depth
            // along the view direction.
            float xView = (float) (rel.x * right.x + rel.y * right.y + rel.z * right.z);
            float yView = (float) (rel.x * up.x    + rel.y * up.y    + rel.z * up.z);
            float zView = (float) (rel.x * look.x  + rel.y * look.y  + rel.z * look.z);
            double dist = rel.length();
            String label = activeLabel + String.format(" [%d, %d] %.0fm", t.pos.getX(), t.pos.getZ(), dist);

            // Only targets at least 0.1 in front of the camera are projected; this also keeps the
            // division by zView away from zero.
            if (zView > 0.1) {
                // Perspective projection. For example, xView 10, zView 100, tan 0.70, aspect 1.78
                // and width 1920 give 10 / 124.6 × 960 ≈ 77 px right of center.
                float sx = cx + (xView / (zView * tanHalfFov * aspect)) * (screenW * 0.5f);
                float sy = cy - (yView / (zView * tanHalfFov)) * (screenH * 0.5f);
                drawCenteredLine(gui, cx, cy, (int) sx, (int) sy, t.color);
                // Centered horizontally on the projected point and drawn 16 px above it.
                gui.text(mc.font, label, (int) sx - mc.font.width(label) / 2, (int) sy - 16, t.color);
            } else {
                // 目标在身后：在屏幕边缘方向显示提示
                float dxScr = cx + (xView / (Math.abs(xView) + 0.001f)) * (screenW * 0.35f);
                // Each of these ratios is about ±1, the sign of the view coordinate, so the hint
                // sits 35% of the screen from the center toward the target's side.
                float dyScr = cy - (yView / (Math.abs(yView) + 0.001f)) * (screenH * 0.35f);
                gui.text(mc.font, "< " + label, (int) dxScr, (int) dyScr, 0xFFFFFF55);
            }
            // The top-left list also shows every target, stacked 12 px apart.
            gui.text(mc.font, label, 8, labelY, t.color);
            labelY += 12;
        }
    }

    private void drawCenteredLine(GuiGraphicsExtractor gui, int x0, int y0, int x1, int y1, int color) {
        // The line takes one step per pixel along its longer axis.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        // A zero-length line draws nothing, which also avoids dividing by steps below.
        if (steps == 0) return;
        // Limits the drawn points to about 200; for example, steps 900 gives stride 4 and 226
        // points.
        int stride = Math.max(1, steps / MAX_LINE_FILLS);
        for (int i = 0; i <= steps; i += stride) {
            // Multiplying before dividing keeps the integer interpolation exact at i = steps.
            int x = x0 + (x1 - x0) * i / steps;
            int y = y0 + (y1 - y0) * i / steps;
            // Each point is a 2 × 2 pixel square.
            gui.fill(x - 1, y - 1, x + 1, y + 1, color);
        }
        // Always drawn because the stride can step over the final point.
        gui.fill(x1 - 1, y1 - 1, x1 + 1, y1 + 1, color);
    }

    // ============================================================
    // 数据类
    // ============================================================
    public static class GuidanceTarget {
        /**
         * Block position of the target; its Y comes from the scan that created it.
         */
        public final BlockPos pos;
        public final int color;
        public GuidanceTarget(BlockPos pos, int color) { this.pos = pos; this.color = color; }
        public double distanceTo(BlockPos from) {
            // distToCenterSqr measures from this block's center to the given point, which here is
            // also a block center.
            return Math.sqrt(pos.distToCenterSqr(from.getX() + 0.5, from.getY() + 0.5, from.getZ() + 0.5));
        }
    }
}
