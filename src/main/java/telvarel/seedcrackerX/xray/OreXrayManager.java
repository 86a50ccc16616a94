/*
 * Predicts ore block positions around the player by replaying world-generation randomness from a
 * known world seed, and hands them to the renderer as coloured cuboids. getCuboids loops over the
 * chunks near the player and calls generateChunkOres for each, which picks the version's spec
 * list, resolves each spec's ore configuration from the registry (cached in resolvedCache), seeds
 * the shared FeatureRandom and calls either simulateOreVein or simulateScattered. Results go into
 * cachedCuboids and cachedTargets, which each recompute clears and refills. setSeed or
 * loadSettings must supply a non-zero seed before isActive lets any prediction run.
 */
package telvarel.seedcrackerX.xray;

import com.seedfinding.mccore.version.MCVersion;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.render.Cuboid;
import telvarel.seedcrackerX.util.FeatureToggle;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.ScatteredOreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * XRay 矿物预测渲染管理器。
 *
 * 根据世界种子模拟原版矿物生成，预测玩家周围的矿物位置；
 * 矿脉形状（size、discardChanceOnAirExposure、targetStates）
 * 取自 placed_feature 注册表中的 OreConfiguration。
 */
public class OreXrayManager {
	private static final Logger LOGGER = LoggerFactory.getLogger("SeedCrackerX-OreXray");

	/** 模拟错误日志限速：记录前 5 条完整堆栈后仅计数，避免反复异常刷屏 */
	private static final AtomicInteger SIM_ERROR_LOGS = new AtomicInteger();

	/**
	 * INSTANCE must be declared before the static SPECS block, because that block reads INSTANCE's
	 * toggles while the class is being initialised.
	 */
	public static final OreXrayManager INSTANCE = new OreXrayManager();

	// 矿物开关
	public FeatureToggle diamond = new FeatureToggle(true);
	public FeatureToggle ancientDebris = new FeatureToggle(true);
	public FeatureToggle iron = new FeatureToggle(false);
	public FeatureToggle gold = new FeatureToggle(false);
	public FeatureToggle coal = new FeatureToggle(false);
	public FeatureToggle redstone = new FeatureToggle(false);
	public FeatureToggle lapis = new FeatureToggle(false);
	public FeatureToggle copper = new FeatureToggle(false);

	/**
	 * Radius in chunks around the player's chunk; getCuboids raises any value below 1 to 1.
	 */
	public int renderDistance = 2;
	/**
	 * When false, a candidate block is drawn only if it already is the target ore block; when
	 * true, any block the target rule accepts is drawn too.
	 */
	public boolean antiXray = true;

	/**
	 * Zero is treated as "no seed", so isActive stays false even when active is set.
	 */
	private long worldSeed = 0;
	private boolean active = false;
	private MCVersion version = MCVersion.latest();

	// 矿物颜色 (ARGB)
	public static final int COLOR_DIAMOND = ARGB.color(0, 200, 255);
	public static final int COLOR_ANCIENT_DEBRIS = ARGB.color(255, 120, 40);
	public static final int COLOR_IRON = ARGB.color(255, 200, 150);
	public static final int COLOR_GOLD = ARGB.color(255, 215, 0);
	public static final int COLOR_COAL = ARGB.color(100, 100, 100);
	public static final int COLOR_REDSTONE = ARGB.color(255, 0, 0);
	public static final int COLOR_LAPIS = ARGB.color(0, 0, 255);
	public static final int COLOR_COPPER = ARGB.color(200, 120, 60);

	/**
	 * 一条矿物生成规律。
	 *
	 * <p>矿脉的几何形状（大小、目标方块）不在这里硬编码，
	 * 而是运行时从 placed_feature 注册表读出对应的 OreConfiguration：
	 *
	 * <ul>
	 *   <li>若根特性是 ScatteredOreFeature，则按散布方式模拟</li>
	 *   <li>否则按普通 ore 矿脉几何模拟</li>
	 * </ul>
	 */
	private record OreSpec(
		boolean nether,
		FeatureToggle toggle,
		/** 此 placed feature 的装饰盐值 */
		int salt,
		/** 生成次数 [min, max] */
		int countMin, int countMax,
		/** 稀有度（以 1/rarity 概率保留），0=不应用概率丢弃 */
		int rarity,
		/** 梯形 Y 分布（两个均匀分布之和，中间概率最高） */
		boolean trapezoid,
		int minY, int maxY,
		/** 注册表中的 placed_feature 名称，如 ore_diamond */
		String featureId,
		int color) {}

	/**
	 * 一个已从注册表解析出的 placed_feature，含其 OreConfiguration。
	 */
	private static class Resolved {
		/**
		 * Kept for completeness; only config and scattered are read during simulation.
		 */
		final PlacedFeature placedFeature;
		/** 从根 placed_feature 读出的 ore 配置 */
		final OreConfiguration config;
		/** 根 ConfiguredFeature 是否为 ScatteredOreFeature（否则按普通 ore 处理） */
		final boolean scattered;

		Resolved(PlacedFeature placedFeature, OreConfiguration config, boolean scattered) {
			this.placedFeature = placedFeature;
			this.config = config;
			this.scattered = scattered;
		}
	}

	/** 按 featureId 缓存解析结果（含失败标记） */
	private final Map<String, Resolved> resolvedCache = new HashMap<>();
	/** placed_feature 注册表的查询句柄 (null 表示不可用) */
	private HolderLookup.RegistryLookup<PlacedFeature> placedFeatureLookup;

	/**
	 * 优先级：
	 * 1. 当前世界的注册表
	 * 2. 玩家连接自带的注册表
	 * 3. 内置原版注册表
	 */
	private HolderLookup.RegistryLookup<PlacedFeature> placedFeatureLookup(Level level) {
		// The first lookup found is kept for the object's lifetime, so later calls skip the
		// three-step search.
		if (placedFeatureLookup != null) {
			return placedFeatureLookup;
		}

		HolderLookup.Provider registries = level.registryAccess();
		Optional<? extends HolderLookup.RegistryLookup<PlacedFeature>> lookup =
			registries.lookup(Registries.PLACED_FEATURE);
		// Falls back to the client connection's registries only when the level's own registries
		// give no placed_feature lookup.
		if (lookup.isEmpty() && Minecraft.getInstance().getConnection() != null) {
			lookup = Minecraft.getInstance().getConnection().registryAccess().lookup(Registries.PLACED_FEATURE);
		}

		// As a last resort builds the built-in vanilla lookup; if even that is empty, the field
		// stays null and resolve marks every spec as failed.
		if (lookup.isEmpty()) {
			lookup = VanillaRegistries.createLookup().lookup(Registries.PLACED_FEATURE);
		}

		placedFeatureLookup = lookup.orElse(null);
		return placedFeatureLookup;
	}

	/**
	 * Turns a spec's featureId into the placed feature and its OreConfiguration; returns null when
	 * any step fails, and generateChunkOres then skips that spec.
	 */
	private Resolved resolve(OreSpec spec, Level level) {
		Resolved r = resolvedCache.get(spec.featureId);
		// A FAILED entry means resolution was already tried and failed, so null is returned at
		// once without logging again.
		if (r == ResolveMarker.FAILED) return null;
		if (r != null) return r;

		HolderLookup.RegistryLookup<PlacedFeature> lookup = placedFeatureLookup(level);
		if (lookup == null) {
			LOGGER.warn("[xray] placed_feature registry unavailable, ore xray disabled");
			resolvedCache.put(spec.featureId, ResolveMarker.FAILED);
			return null;
		}

		// featureId is always taken from the minecraft namespace.
		ResourceKey<PlacedFeature> key = ResourceKey.create(Registries.PLACED_FEATURE,
			Identifier.parse("minecraft:" + spec.featureId));
		// 从根 placed_feature 开始 -> 取其根 ConfiguredFeature -> 取 ore 配置。
		// 任意一环失败则记为失败并缓存，之后不再重试。
		PlacedFeature pf = lookup.get(key).map(Holder::value).orElse(null);
		if (pf == null) {
			LOGGER.warn("[xray] placed feature minecraft:{} not found in registry", spec.featureId);
			resolvedCache.put(spec.featureId, ResolveMarker.FAILED);
			return null;
		}

		ConfiguredFeature<?, ?> cf = pf.feature().value();
		// Features whose configuration is not an OreConfiguration cannot be simulated here,
		// because both simulators read size, targetStates and discardChanceOnAirExposure.
		if (!(cf.config() instanceof OreConfiguration oreConfig)) {
			LOGGER.warn("[xray] minecraft:{} config is not OreConfiguration", spec.featureId);
			resolvedCache.put(spec.featureId, ResolveMarker.FAILED);
			return null;
		}

		// The scattered flag picks the simulator: ScatteredOreFeature roots use simulateScattered,
		// all others use simulateOreVein.
		r = new Resolved(pf, oreConfig, cf.feature() instanceof ScatteredOreFeature);
		resolvedCache.put(spec.featureId, r);
		return r;
	}

	/** 失败占位标记，区分“已确认失败”与“尚未解析”。 */
	private static final class ResolveMarker extends Resolved {
		/**
		 * A single shared sentinel compared by identity in resolve; its null fields are never read
		 * because resolve returns before using it.
		 */
		static final ResolveMarker FAILED = new ResolveMarker();
		private ResolveMarker() { super(null, null, false); }
	}

	// 每个矿物的生成规律 (对应 PlacedFeature 配置)
	private static final List<OreSpec> SPECS = new ArrayList<>();

	static {
		// 主世界钻石
		SPECS.add(new OreSpec(false, INSTANCE.diamond, 60018, 7, 7, 0, true, -144, 16, "ore_diamond", COLOR_DIAMOND));
		// Rarity 9 gives each of the single attempt one chance in nine of being kept.
		SPECS.add(new OreSpec(false, INSTANCE.diamond, 60020, 1, 1, 9, true, -144, 16, "ore_diamond_large", COLOR_DIAMOND));
		SPECS.add(new OreSpec(false, INSTANCE.diamond, 60019, 2, 2, 0, false, -64, -4, "ore_diamond_medium", COLOR_DIAMOND));
		SPECS.add(new OreSpec(false, INSTANCE.diamond, 60021, 4, 4, 0, true, -144, 16, "ore_diamond_buried", COLOR_DIAMOND));

		// 铁
		SPECS.add(new OreSpec(false, INSTANCE.iron, 60011, 90, 90, 0, true, 80, 384, "ore_iron_upper", COLOR_IRON));
		SPECS.add(new OreSpec(false, INSTANCE.iron, 60012, 10, 10, 0, true, -24, 56, "ore_iron_middle", COLOR_IRON));
		SPECS.add(new OreSpec(false, INSTANCE.iron, 60013, 10, 10, 0, false, -64, 72, "ore_iron_small", COLOR_IRON));

		// 金
		SPECS.add(new OreSpec(false, INSTANCE.gold, 60014, 4, 4, 0, true, -64, 32, "ore_gold", COLOR_GOLD));
		// countMin 0 and countMax 1 make generateChunkOres draw the count, so this chunk gets
		// either zero or one vein.
		SPECS.add(new OreSpec(false, INSTANCE.gold, 60015, 0, 1, 0, false, -64, -48, "ore_gold_lower", COLOR_GOLD));

		// 煤
		SPECS.add(new OreSpec(false, INSTANCE.coal, 60009, 30, 30, 0, false, 136, 319, "ore_coal_upper", COLOR_COAL));
		SPECS.add(new OreSpec(false, INSTANCE.coal, 60010, 20, 20, 0, true, 0, 192, "ore_coal_lower", COLOR_COAL));

		// 红石
		SPECS.add(new OreSpec(false, INSTANCE.redstone, 60016, 4, 4, 0, false, -64, 15, "ore_redstone", COLOR_REDSTONE));
		SPECS.add(new OreSpec(false, INSTANCE.redstone, 60017, 8, 8, 0, true, -96, -32, "ore_redstone_lower", COLOR_REDSTONE));

		// 青金石
		SPECS.add(new OreSpec(false, INSTANCE.lapis, 60022, 2, 2, 0, true, -32, 32, "ore_lapis", COLOR_LAPIS));
		SPECS.add(new OreSpec(false, INSTANCE.lapis, 60023, 4, 4, 0, false, -64, 64, "ore_lapis_buried", COLOR_LAPIS));

		// 铜
		SPECS.add(new OreSpec(false, INSTANCE.copper, 60025, 16, 16, 0, true, -16, 112, "ore_copper", COLOR_COPPER));
		SPECS.add(new OreSpec(false, INSTANCE.copper, 60024, 16, 16, 0, true, -16, 112, "ore_copper_large", COLOR_COPPER));

		// 下界远古残骸：大群为梯形分布，小群为均匀分布
		SPECS.add(new OreSpec(true, INSTANCE.ancientDebris, 70021, 1, 1, 0, true, 8, 24, "ore_ancient_debris_large", COLOR_ANCIENT_DEBRIS));
		// The uniform Y range for this spec is 8 to 247.
		SPECS.add(new OreSpec(true, INSTANCE.ancientDebris, 70022, 1, 1, 0, false, 8, 247, "ore_debris_small", COLOR_ANCIENT_DEBRIS));
	}

	/**
	 * 旧版本 (早于 1.20.2) 的规律：没有 ore_diamond_medium，
	 * 主世界中盐值不小于 60019 的特征盐值减一。
	 */
	private static final List<OreSpec> SPECS_LEGACY = new ArrayList<>();
	static {
		// Builds the pre-1.20.2 list from SPECS and keeps the same order and the same toggles.
		for (OreSpec s : SPECS) {
			// 旧版本没有 ore_diamond_medium
			if ("ore_diamond_medium".equals(s.featureId))
				continue;
			int salt = s.salt;
			// 位于 ore_diamond_medium 之后的主世界特征盐值前移一位
			if (!s.nether && salt >= 60019) {
				// Example: ore_diamond_large 60020 becomes 60019 and ore_copper 60025 becomes
				// 60024, while iron at 60011 and the nether specs keep their salts.
				salt -= 1;
			}
			SPECS_LEGACY.add(new OreSpec(s.nether, s.toggle, salt, s.countMin, s.countMax, s.rarity, s.trapezoid, s.minY, s.maxY, s.featureId, s.color));
		}
	}

	/**
	 * One predicted block: where it is and which target block the matching rule would place there.
	 */
	public record PredictedOre(BlockPos pos, Block block) {}

	/**
	 * 保存模拟生成的矿物位置及目标方块
	 */
	private final List<PredictedOre> cachedTargets = new ArrayList<>();
	/**
	 * Returns the live list, so callers see it cleared and refilled on each recompute and should
	 * not keep a reference expecting a snapshot.
	 */
	public List<PredictedOre> getPredictedOres() {
		return cachedTargets;
	}

	// 渲染缓存
	private final List<Cuboid> cachedCuboids = new ArrayList<>();
	/**
	 * Long.MAX_VALUE can never equal an int chunk coordinate, so resetting X to it forces the next
	 * getCuboids call to recompute.
	 */
	private long lastUpdateChunkX = Long.MAX_VALUE;
	private long lastUpdateChunkZ = Long.MAX_VALUE;
	private long lastUpdateTime = 0;

	/**
	 * Activates prediction for a new seed, takes the configured version when one is set, and drops
	 * every cached result so the next frame recomputes.
	 */
	public void setSeed(long seed) {
		this.worldSeed = seed;
		this.active = true;
		MCVersion cfg = Config.get().getVersion();
		if (cfg != null) this.version = cfg;
		this.cachedCuboids.clear();
		this.cachedTargets.clear();
		this.lastUpdateChunkX = Long.MAX_VALUE;
		SIM_ERROR_LOGS.set(0);
		LOGGER.info("[xray] ore xray activated, world seed = {}, version = {}", seed, version);
	}

	/**
	 * A null or unchanged version is ignored; a real change clears the caches because salts and
	 * spec lists depend on the version.
	 */
	public void setVersion(MCVersion v) {
		if (v != null && v != this.version) {
			this.version = v;
			clearCache();
			LOGGER.info("[xray] ore rendering version set to {}", v);
		}
	}

	public MCVersion getVersion() {
		return version;
	}

	/**
	 * Copies the toggles and render options into the shared Config and writes it; loadSettings
	 * reverses this field by field.
	 */
	public void saveSettings() {
		Config c = Config.get();
		c.xrayDiamond = diamond.get();
		c.xrayAncientDebris = ancientDebris.get();
		c.xrayIron = iron.get();
		c.xrayGold = gold.get();
		c.xrayCoal = coal.get();
		c.xrayRedstone = redstone.get();
		c.xrayLapis = lapis.get();
		c.xrayCopper = copper.get();
		c.xrayRenderDistance = renderDistance;
		c.xrayAntiXray = antiXray;
		Config.save();
	}

	public void loadSettings() {
		Config c = Config.get();
		diamond.set(c.xrayDiamond);
		ancientDebris.set(c.xrayAncientDebris);
		iron.set(c.xrayIron);
		gold.set(c.xrayGold);
		coal.set(c.xrayCoal);
		redstone.set(c.xrayRedstone);
		lapis.set(c.xrayLapis);
		copper.set(c.xrayCopper);
		renderDistance = c.xrayRenderDistance;
		// Cached results are cleared only when the antiXray setting changes, because that setting
		// decides which blocks were included.
		if (antiXray != c.xrayAntiXray) {
			antiXray = c.xrayAntiXray;
			cachedCuboids.clear();
			cachedTargets.clear();
		}
		// 恢复上次破解出的种子与版本
		if (c.activeSeed != 0) {
			// A stored non-zero seed reactivates prediction without calling setSeed, so the
			// throttle state in getCuboids is left as it was.
			this.worldSeed = c.activeSeed;
			this.active = true;
			MCVersion cfg = c.getVersion();
			if (cfg != null) this.version = cfg;
			LOGGER.info("[xray] 从本地配置恢复种子 {}, version = {}", c.activeSeed, version);
		}
	}

	/**
	 * Deactivates prediction; getCuboids then returns the empty list until a seed is set again.
	 */
	public void clear() {
		this.worldSeed = 0;
		this.active = false;
		this.cachedCuboids.clear();
		this.cachedTargets.clear();
	}

	public void clearCache() {
		cachedCuboids.clear();
		cachedTargets.clear();
		lastUpdateChunkX = Long.MAX_VALUE;
	}

	public boolean isActive() {
		// Both conditions are needed: loadSettings and setSeed set active, but a zero seed still
		// counts as inactive.
		return active && worldSeed != 0;
	}

	public long getWorldSeed() {
		return worldSeed;
	}

	/**
	 * 获取当前帧需要渲染的预测矿物
	 */
	public List<Cuboid> getCuboids(Camera camera) {
		if (!isActive()) {
			cachedCuboids.clear();
			return cachedCuboids;
		}
		Minecraft mc = Minecraft.getInstance();
		// Before a player and level exist, the previous results are returned unchanged.
		if (mc == null || mc.player == null || mc.level == null) return cachedCuboids;

		Level level = mc.level;
		BlockPos playerPos = mc.player.blockPosition();
		// Shifting by 4 gives the chunk coordinate and rounds negative positions down, for example
		// X -1 gives chunk -1.
		int playerChunkX = playerPos.getX() >> 4;
		int playerChunkZ = playerPos.getZ() >> 4;

		long now = System.currentTimeMillis();
		// 仍在同一区块且距上次计算不足 2 秒时复用缓存
		if (playerChunkX == lastUpdateChunkX && playerChunkZ == lastUpdateChunkZ && (now - lastUpdateTime) < 2000) {
			// Inside the same chunk, results are recomputed at most once every 2000 ms; moving to
			// another chunk recomputes at once.
			return cachedCuboids;
		}
		lastUpdateChunkX = playerChunkX;
		lastUpdateChunkZ = playerChunkZ;
		lastUpdateTime = now;

		// Both lists are rebuilt from scratch, so removed toggles or changed settings take effect
		// on the next recompute.
		cachedCuboids.clear();
		cachedTargets.clear();

		// One generator is shared by all chunks; generateChunkOres reseeds it before each use, so
		// earlier chunks do not affect later ones.
		FeatureRandom rand = new FeatureRandom();

		// 根据维度 ID 判断是否为下界
		boolean isNether = level.dimension().identifier().getPath().contains("the_nether");

		// The scan covers a square of (2·dist+1)² chunks, for example 25 chunks when dist is 2.
		int dist = Math.max(1, renderDistance);
		int chunks = 0;
		for (int cx = playerChunkX - dist; cx <= playerChunkX + dist; cx++) {
			for (int cz = playerChunkZ - dist; cz <= playerChunkZ + dist; cz++) {
				generateChunkOres(level, cx, cz, isNether, rand);
				chunks++;
			}
		}
		LOGGER.info("[xray] scanned {} chunks around player (ver={}, nether={}), {} ore blocks to render",
			chunks, version, isNether, cachedCuboids.size());
		return cachedCuboids;
	}

	/**
	 * 获取当前版本对应的矿物规律
	 */
	private List<OreSpec> getActiveSpecs() {
		// Versions before 1.18 get no specs at all, so nothing is predicted for them.
		MCVersion v = this.version;
		if (v == null || v.isOlderThan(MCVersion.v1_18)) {
			return List.of();
		}
		if (v.isOlderThan(MCVersion.v1_20_2)) {
			// < 1.20.2: 没有 ore_diamond_medium
			return SPECS_LEGACY;
		}
		return SPECS;
	}

	/**
	 * 按原版装饰种子计算一个区块内的矿物。
	 *
	 * <p>每个 placed feature 的随机种子为区块装饰种子加上其盐值。
	 */
	private void generateChunkOres(Level level, int chunkX, int chunkZ, boolean isNether, FeatureRandom rand) {
		// The seed is reset first so that xMul and zMul depend only on the world seed, not on
		// earlier use of the generator.
		rand.setSeed(worldSeed);
		// OR-ing with 1 forces both multipliers to be odd.
		long xMul = rand.nextLong() | 1L;
		long zMul = rand.nextLong() | 1L;
		// 区块装饰种子
		long decoSeed = (long) (chunkX << 4) * xMul + (long) (chunkZ << 4) * zMul ^ worldSeed;

		// Spec order matters, because each spec reseeds the generator from its own salt.
		for (OreSpec spec : getActiveSpecs()) {
			if (spec.nether != isNether) continue;
			if (!spec.toggle.get()) continue;

			// Resolution is lazy and cached, so the registry is read only the first time a spec is
			// used.
			Resolved resolved = resolve(spec, level);
			if (resolved == null) continue;

			// 特征种子：decoSeed + 盐值 (salt)
			rand.setSeed(decoSeed + spec.salt);

			int count = spec.countMin;
			// A random count is drawn only when the range is wider than one value, so fixed counts
			// consume no random number.
			if (spec.countMax > spec.countMin) {
				count = spec.countMin + rand.nextInt(spec.countMax - spec.countMin + 1);
			}

			for (int i = 0; i < count; i++) {
				// Rejected attempts still consume the float, keeping the stream aligned for later
				// attempts.
				if (spec.rarity > 0 && rand.nextFloat() >= (1.0f / spec.rarity)) continue;

				// X is drawn before Z, and both fall inside the chunk being processed.
				int x = (chunkX << 4) + rand.nextInt(16);
				int z = (chunkZ << 4) + rand.nextInt(16);
				int y;
				if (spec.trapezoid) {
					// 梯形分布：两个均匀随机数之和
					int range = spec.maxY - spec.minY;
					int half = range / 2;
					int rest = range - half;
					// Adding two uniform draws peaks in the middle: for ore_diamond the range is
					// 160, so both draws span 0..80, y spans -144..16, and the most likely value
					// is -64.
					y = spec.minY + rand.nextInt(rest + 1) + rand.nextInt(half + 1);
				} else {
					// Uniform case, with both ends included; for ore_redstone, y is one of
					// -64..15.
					y = spec.minY + rand.nextInt(spec.maxY - spec.minY + 1);
				}

				BlockPos origin = new BlockPos(x, y, z);
				// One failing vein is logged and skipped, so the other veins and chunks are still
				// produced.
				try {
					if (resolved.scattered) {
						simulateScattered(level, resolved.config, origin, rand, spec.color);
					} else {
						simulateOreVein(level, resolved.config, origin, rand, spec.color);
					}
				} catch (Exception e) {
					// Only the first five failures are logged; the counter keeps counting, and
					// setSeed resets it.
					if (SIM_ERROR_LOGS.getAndIncrement() < 5) {
						LOGGER.error("[xray] vein simulation failed for {} at {}", spec.featureId, origin, e);
					}
				}
			}
		}
	}

	/**
	 * 模拟原版 OreFeature 的矿脉放置。矿脉几何形状取自 OreConfiguration.
	 */
	private void simulateOreVein(Level level, OreConfiguration config, BlockPos origin, FeatureRandom rand, int color) {
		// Example for size 8: spread is 1.0, yRadius is 1, the box is 4 blocks wide in X and Z and
		// 6 blocks tall.
		int size = config.size;
		float spread = size / 8.0f;
		int yRadius = Mth.ceil((size / 16.0F * 2.0F + 1.0F) / 2.0F);

		// 矿脉角度
		float angle = rand.nextFloat() * (float) Math.PI;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);

		// 矿脉两端端点
		double x1 = origin.getX() + sin * spread;
		double x2 = origin.getX() - sin * spread;
		double z1 = origin.getZ() + cos * spread;
		double z2 = origin.getZ() - cos * spread;

		// Both end heights lie between origin Y minus 2 and origin Y.
		double y1 = origin.getY() + rand.nextInt(3) - 2;
		double y2 = origin.getY() + rand.nextInt(3) - 2;

		// xMin, yMin and zMin are the corner of the bounding box; the BitSet index and the clamps
		// below are measured from it.
		int xMin = origin.getX() - Mth.ceil(spread) - yRadius;
		int yMin = origin.getY() - 2 - yRadius;
		int zMin = origin.getZ() - Mth.ceil(spread) - yRadius;

		int rangeXZ = 2 * (Mth.ceil(spread) + yRadius);
		int rangeY = 2 * (2 + yRadius);

		// 预先检查：范围内任一已加载列的地表高度不低于 yMin 才继续生成
		boolean doPlace = false;
		BlockPos.MutableBlockPos gatePos = new BlockPos.MutableBlockPos();
		int worldMinYGate = level.getMinY();
		int worldMaxYGate = level.getMaxY();
		// Columns are scanned no lower than the box bottom or the world floor, whichever is
		// higher.
		int gateFloor = Math.max(yMin, worldMinYGate);
		for (int lx = 0; lx <= rangeXZ && !doPlace; lx++) {
			for (int lz = 0; lz <= rangeXZ && !doPlace; lz++) {
				int wx = xMin + lx;
				int wz = zMin + lz;
				// 只检查已加载的区块
				if (level.getChunk(wx >> 4, wz >> 4, ChunkStatus.FULL, false) == null) continue;

				// Only loaded FULL chunks are checked, so the result depends on what the client
				// currently has loaded.
				int h = level.getHeight(Heightmap.Types.WORLD_SURFACE, wx, wz);
				// A height at or below the world floor is treated as missing data, and the column
				// is scanned from the top down instead.
				if (h <= worldMinYGate) {
					// 高度图无效时自上而下扫描最高的非空气、非水方块
					h = worldMinYGate;
					for (int wy = worldMaxYGate - 1; wy >= gateFloor; wy--) {
						gatePos.set(wx, wy, wz);
						BlockState st = level.getBlockState(gatePos);
						if (!st.isAir() && !st.is(Blocks.WATER)) {
							h = wy + 1;
							break;
						}
					}
				} else {
					// 向下跳过水方块
					for (; h - 1 >= gateFloor; h--) {
						gatePos.set(wx, h - 1, wz);
						if (!level.getBlockState(gatePos).is(Blocks.WATER)) {
							break;
						}
					}
				}
				// The vein continues as soon as one column reaches the box bottom, which ends both
				// loops early.
				if (yMin <= h) {
					doPlace = true;
				}
			}
		}
		// Returning here happens before the node radii are drawn, so the random numbers those
		// draws would use are not consumed.
		if (!doPlace) return;

		// 沿矿脉轴线生成球体节点，中间段半径更大
		double[] px = new double[size];
		double[] py = new double[size];
		double[] pz = new double[size];
		double[] pr = new double[size];

		// Nodes are spaced evenly from one end point toward the other; t never reaches 1, so the
		// second end is not a node.
		for (int j = 0; j < size; j++) {
			double t = (double) j / size;
			px[j] = Mth.lerp(t, x1, x2);
			py[j] = Mth.lerp(t, y1, y2);
			pz[j] = Mth.lerp(t, z1, z2);
			double radiusScale = rand.nextDouble() * size / 16.0;
			// The radius rises from (scale+1)/2 at the ends to (2·scale+1)/2 in the middle; with
			// size 8 and nextDouble 0.5 this gives 0.625 and 0.75.
			pr[j] = ((Mth.sin((float) ((float) Math.PI * t)) + 1.0F) * radiusScale + 1.0) / 2.0;
		}

		// 剔除被其他球体包含的节点
		for (int k = 0; k < size - 1; k++) {
			if (!(pr[k] <= 0.0)) {
				for (int l = k + 1; l < size; l++) {
					if (!(pr[l] <= 0.0)) {
						double dx = px[k] - px[l];
						double dy = py[k] - py[l];
						double dz = pz[k] - pz[l];
						double dw = pr[k] - pr[l];
						// If the radius difference exceeds the centre distance, one sphere lies
						// inside the other, and the smaller one is marked -1 so it is skipped
						// below.
						if (dw * dw > dx * dx + dy * dy + dz * dz) {
							if (dw > 0.0) {
								pr[l] = -1.0;
							} else {
								pr[k] = -1.0;
							}
						}
					}
				}
			}
		}

		// 遍历各球体内的方块
		BitSet placed = new BitSet(rangeXZ * rangeXZ * rangeY);
		// Reused for every block so no position object is created per test; immutable copies are
		// stored.
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int worldMinY = level.getMinY();
		int worldMaxY = level.getMaxY();
		float discard = config.discardChanceOnAirExposure;

		for (int s = 0; s < size; s++) {
			double r = pr[s];
			if (r < 0.0) continue;

			// Each sphere's block range is clamped to the box start, and each upper bound is kept
			// at least as large as its lower bound.
			int x0 = Math.max(Mth.floor(px[s] - r), xMin);
			int y0 = Math.max(Mth.floor(py[s] - r), yMin);
			int z0 = Math.max(Mth.floor(pz[s] - r), zMin);
			int x1b = Math.max(Mth.floor(px[s] + r), x0);
			int y1b = Math.max(Mth.floor(py[s] + r), y0);
			int z1b = Math.max(Mth.floor(pz[s] + r), z0);

			for (int bx = x0; bx <= x1b; bx++) {
				double dx = (bx + 0.5 - px[s]) / r;
				double dx2 = dx * dx;
				// Distances are divided by the radius, so the unit-sphere test is the same for
				// every node size.
				if (dx2 >= 1.0) continue;

				for (int by = y0; by <= y1b; by++) {
					// Heights outside the world are skipped before any block lookup.
					if (by < worldMinY || by >= worldMaxY) continue;

					double dy = (by + 0.5 - py[s]) / r;
					double dxy2 = dx2 + dy * dy;
					if (dxy2 >= 1.0) continue;

					for (int bz = z0; bz <= z1b; bz++) {
						double dz = (bz + 0.5 - pz[s]) / r;
						if (dxy2 + dz * dz >= 1.0) continue;

						int bit = (bx - xMin) + (by - yMin) * rangeXZ + (bz - zMin) * rangeXZ * rangeY;
						// Spheres overlap, so the BitSet makes sure each block is tested and
						// consumes random numbers only once.
						if (placed.get(bit)) continue;
						placed.set(bit);

						// The bit is set even for an unloaded chunk, so that block is not checked
						// again by a later sphere.
						if (level.getChunk(bx >> 4, bz >> 4, ChunkStatus.FULL, false) == null) continue;

						pos.set(bx, by, bz);
						BlockState state = level.getBlockState(pos);
						// 按顺序检查目标状态，第一个匹配的目标决定结果
						for (OreConfiguration.TargetBlockState target : config.targetStates) {
							// Targets are tried in list order, and the first target that matches
							// decides what is recorded.
							boolean isOre = state.getBlock() == target.state.getBlock();
							// The target test runs even when isOre is true, because it may consume
							// random numbers that later draws depend on.
							boolean replaceable = target.target.test(state, rand);
							if (!isOre && !replaceable) continue;

							// 空气暴露丢弃检查会额外消耗一次随机数
							if (discard > 0.0F && discard < 1.0F) {
								// The drawn value is discarded; it is taken only so that the
								// random sequence continues as it would during generation.
								rand.nextFloat();
							}

							// 关闭反隐矿时只显示已确认是矿石的方块
							if (!antiXray && !isOre) break;
							// Cuboids and targets are added together, so both lists stay the same
							// length and in the same order.
							cachedCuboids.add(new Cuboid(pos.immutable(), color));
							cachedTargets.add(new PredictedOre(pos.immutable(), target.state.getBlock()));
							break;
						}
					}
				}
			}
		}
	}


	/**
	 * 模拟原版 ScatteredOreFeature 的散布放置。
	 */
	private void simulateScattered(Level level, OreConfiguration config, BlockPos origin, FeatureRandom rand, int color) {
		// 放置次数为 [0, config.size]
		int veinCount = rand.nextInt(config.size + 1);

		// A single mutable position is reused for every placement; stored results are immutable
		// copies.
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		float discard = config.discardChanceOnAirExposure;

		for (int i = 0; i < veinCount; i++) {
			// Scatter spread grows with the index and is capped at 7: the first placement is
			// always the origin and later ones reach up to 7 blocks away.
			int dist = Math.min(i, 7);
			// Each axis takes the difference of two floats times dist, rounded, giving a value
			// from -dist to dist that is most likely near zero.
			int dx = Math.round((rand.nextFloat() - rand.nextFloat()) * dist);
			int dy = Math.round((rand.nextFloat() - rand.nextFloat()) * dist);
			int dz = Math.round((rand.nextFloat() - rand.nextFloat()) * dist);
			pos.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);

			// Placements in unloaded chunks are skipped before any target test, so they consume no
			// random numbers for that test.
			if (level.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, false) == null) continue;

			// 与 simulateOreVein 的目标判断一致
			BlockState state = level.getBlockState(pos);
			for (OreConfiguration.TargetBlockState target : config.targetStates) {
				boolean isOre = state.getBlock() == target.state.getBlock();
				boolean replaceable = target.target.test(state, rand);
				if (!isOre && !replaceable) continue;

				if (discard > 0.0F && discard < 1.0F) {
					rand.nextFloat();
				}

				if (!antiXray && !isOre) break;
				cachedCuboids.add(new Cuboid(pos.immutable(), color));
				cachedTargets.add(new PredictedOre(pos.immutable(), target.state.getBlock()));
				break;
			}
		}
	}

	/**
	 * xoroshiro128++ 随机数实现，种子扩展方式与原版 XoroshiroRandom 相同。
	 */
	private static class FeatureRandom implements RandomSource {
		/**
		 * The two 64-bit halves of the 128-bit generator state.
		 */
		private long lo;
		private long hi;

		// 将 64 位种子扩展为 128 位状态
		@Override public void setSeed(long seed) {
			// The two halves are mixed from the seed and from the seed plus a fixed offset, so
			// they differ.
			long mixed = seed ^ 0x6A09E667F3BCC909L;
			long shifted = mixed + -7046029254386353131L;
			lo = mixStafford13(mixed);
			hi = mixStafford13(shifted);
			// An all-zero state would make every output zero, so it is replaced with a fixed
			// non-zero pair.
			if ((lo | hi) == 0) {
				lo = -7046029254386353131L;
				hi = 7640891576956012809L;
			}
		}

		// Stafford 变体 13 混合函数 (与 SplitMix64 相同的常数)
		private static long mixStafford13(long s) {
			// Three shift-XOR steps and two multiplications spread every input bit across the
			// whole output.
			s = (s ^ (s >>> 30)) * -4658895280553007687L;
			s = (s ^ (s >>> 27)) * -7723592293110705685L;
			return s ^ (s >>> 31);
		}

		public long nextLongRaw() {
			long s0 = lo;
			long s1 = hi;
			// The output is taken from the state before it is updated; the updated lo and hi are
			// then used by the next call.
			long result = Long.rotateLeft(s0 + s1, 17) + s0;
			s1 ^= s0;
			lo = Long.rotateLeft(s0, 49) ^ s1 ^ (s1 << 21);
			hi = Long.rotateLeft(s1, 28);
			return result;
		}

		public int next(int bits) {
			// Uses the top bits of each 64-bit output, for example next(24) gives 0..16777215.
			return (int) (nextLongRaw() >>> (64 - bits));
		}

		@Override public int nextInt() {
			return next(32);
		}

		@Override public int nextInt(int bound) {
			// For powers of two, multiplying a 31-bit value and shifting keeps its top bits; a
			// bound of 0 also takes this path and returns 0.
			if ((bound & (bound - 1)) == 0) {
				return (int) ((bound * (long) next(31)) >> 31);
			}
			// 拒绝采样避免偏差
			int bits;
			int value;
			do {
				bits = next(31);
				value = bits % bound;
			} while (bits - value + (bound - 1) < 0);
			// Draws that would overrepresent the lowest values overflow the check above and are
			// drawn again, so every value in 0..bound-1 is equally likely.
			return value;
		}

		@Override public long nextLong() {
			int hiBits = next(32);
			int loBits = next(32);
			// The low half is sign-extended when added, which matches the usual two-draw
			// construction.
			return ((long) hiBits << 32) + loBits;
		}

		@Override public boolean nextBoolean() {
			return next(1) != 0;
		}

		/** 单精度：用 24 位尾数 */
		@Override public float nextFloat() {
			// The 24-bit value is scaled into [0, 1) and can never return 1.0.
			return next(24) * 5.9604645E-8F;
		}

		/** 双精度：用 26 + 27 = 53 位尾数 */
		@Override public double nextDouble() {
			// The 53-bit value is built from two draws and scaled into [0, 1).
			return (((long) next(26) << 27) + next(27)) * 1.1102230246251565E-16;
		}

		/**
		 * NaN means no spare value is stored; each polar-method round produces two values, and the
		 * second is kept here.
		 */
		private double gaussianSpare = Double.NaN;

		@Override public double nextGaussian() {
			if (!Double.isNaN(gaussianSpare)) {
				double v = gaussianSpare;
				gaussianSpare = Double.NaN;
				return v;
			}
			double u, v, s;
			do {
				u = nextDouble() * 2.0 - 1.0;
				v = nextDouble() * 2.0 - 1.0;
				s = u * u + v * v;
			} while (s >= 1.0 || s == 0.0);
			// s is strictly between 0 and 1, so the logarithm is negative and the square root is
			// real.
			double mul = Math.sqrt(-2.0 * Math.log(s) / s);
			gaussianSpare = v * mul;
			return u * mul;
		}

		@Override public RandomSource fork() {
			return null; // 本场景不需要
		}

		@Override public PositionalRandomFactory forkPositional() {
			return null;
		}
	}
}
