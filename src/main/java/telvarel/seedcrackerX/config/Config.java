/*
 * Holds every persistent mod setting as a public field and maps the whole object to and from a
 * pretty-printed JSON file with Gson. get() builds the single instance lazily: it starts from the
 * field defaults and swaps in the file's contents if the file exists and parses. Callers change
 * fields directly and then call save() to write the instance back. Gson builds the object through
 * the no-arg constructor, so a file with only some keys, such as {"render": "OFF"}, keeps the
 * defaults for all the others.
 */
package telvarel.seedcrackerX.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seedfinding.mccore.version.MCVersion;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组配置，以 JSON 保存在加载器的 config 文件夹里；第一次 {@link #get()} 时读取。
 */
public class Config {
    private static final Logger LOGGER = LoggerFactory.getLogger("SeedCrackerX-Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Config instance;

    public enum RenderType { OFF, XRAY }

    // 反推
    public boolean active = false;
    public RenderType render = RenderType.XRAY;
    // 卡密
    public String licenseKey = "";
    public long licenseExpire = 0L;
    // 夜视、指引、自动挖矿
    public boolean nightVision = false;
    public boolean guidanceEnabled = true;
    public boolean autoMineAutoReturn = true;
    /**
     * In seconds; AutoMineManager multiplies it by 20 to get ticks.
     */
    public int autoMineReturnDelay = 5;
    // 矿物透视（默认值与 OreXrayManager 的字段一致）
    public boolean xrayDiamond = true;
    public boolean xrayAncientDebris = true;
    public boolean xrayIron = false;
    public boolean xrayGold = false;
    public boolean xrayCoal = false;
    public boolean xrayRedstone = false;
    public boolean xrayLapis = false;
    public boolean xrayCopper = false;
    /**
     * Same default and the same 1 to 8 range as the render distance slider on the xray settings
     * screen.
     */
    public int xrayRenderDistance = 2;
    public boolean xrayAntiXray = true;
    // 种子
    public long activeSeed = 0L;
    public String activeVersion = "";
    /**
     * Initialised here so that a file without this key still yields an empty list.
     */
    public List<SeedEntry> seedHistory = new ArrayList<>();
    /**
     * Private but not transient, so Gson reads and writes this field too.
     */
    private MCVersion version = MCVersion.latest();

    public static class SeedEntry {
        public long seed;
        public String version;
        public String label;

        public SeedEntry(long seed, String version, String label) {
            this.seed = seed;
            this.version = version;
            this.label = label;
        }
    }

    public MCVersion getVersion() {
        return version;
    }

    public void setVersion(MCVersion version) {
        this.version = version;
    }

    /**
     * Synchronized, so two threads reaching the first get() together still read the file once and
     * share one instance.
     */
    public static synchronized Config get() {
        if (instance == null) {
            // Defaults are in place before the read, so a missing, empty or unreadable file leaves
            // them untouched.
            instance = new Config();
            Path file = file();
            if (Files.exists(file)) {
                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    Config loaded = GSON.fromJson(in, Config.class);
                    // Gson returns null for an empty file; the defaults then stay.
                    if (loaded != null) instance = loaded;
                } catch (Exception e) {
                    // Any failure, I/O or malformed JSON, is logged and the defaults are kept. The
                    // next save() then overwrites the file.
                    LOGGER.error("Cannot read {}, using defaults", file, e);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same class lock as get(), so a save never interleaves with the first load.
     */
    public static synchronized void save() {
        Path file = file();
        try {
            // The config folder may not exist yet; createDirectories does nothing when it already
            // does.
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                // Calling get() here loads the file first if nothing has loaded it yet.
                GSON.toJson(get(), out);
            }
        } catch (IOException e) {
            LOGGER.error("Cannot write {}", file, e);
        }
    }

    private static Path file() {
        // Resolved on every call, so the config folder the loader reports at that moment is used.
        return FabricLoader.getInstance().getConfigDir().resolve("telvarel.json");
    }
}
