/*
 * Handles /os sz: a required long seed, plus an optional version word with Tab completion. setSeed
 * resolves the version, pushes the version and seed into OreXrayManager, then records both in
 * Config's seed history and saves it. parseVersion turns loose input such as "V1.19.0" or "26.1"
 * into a seedfinding MCVersion. Versions newer than 1.21.3 all resolve to v1_21_3. The completion
 * list is built once from MCVersion.values() plus those mapped names.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.seedfinding.mccore.version.MCVersion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.xray.OreXrayManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

/**
 * /os sz <seed> [<版本>]
 *   立即启动矿透；版本可选：1.16 / 1.17 / 1.18 / 1.19 / 1.21.x / latest。
 *   例：/os sz -1234567890 1.21.5
 */
public class SeedCommand extends ClientCommand {
    @Override
    public String getName() { return "sz"; }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        builder.then(ClientCommands.argument("seed", LongArgumentType.longArg())
                // /os sz <seed>
                .executes(context -> setSeed(LongArgumentType.getLong(context, "seed"), null))
                // /os sz <seed> <版本>（输入时有补全）
                .then(ClientCommands.argument("version", StringArgumentType.word())
                        .suggests(VERSION_SUGGESTIONS)
                        .executes(context -> setSeed(
                                LongArgumentType.getLong(context, "seed"),
                                StringArgumentType.getString(context, "version")))));
    }

    /**
     * Returns 1 and changes nothing when the version is unknown, and returns 0 once the seed is
     * applied and saved.
     */
    private int setSeed(long seed, String versionInput) {
        String versionNote = "";
        // A null input comes from the one-argument form. A blank one is treated the same, so the
        // version already set stays in use.
        if (versionInput != null && !versionInput.isBlank()) {
            MCVersion v = parseVersion(versionInput);
            if (v == null) {
                sendFeedback("未知版本：" + versionInput.trim(), ChatFormatting.RED);
                sendFeedback("支持 1.0 ~ 1.21.3 全部正式版，以及 1.21.4+ / 26.x（映射到 1.21.3 算法基准）", ChatFormatting.GRAY);
                sendFeedback("输入 /os sz <种子> 后按 Tab 可查看所有可用版本", ChatFormatting.GRAY);
                return 1;
            }
            // The version goes to both Config and OreXrayManager before setSeed, so the seed is
            // applied under the new version.
            Config.get().setVersion(v);
            OreXrayManager.INSTANCE.setVersion(v);
            versionNote = "，版本：" + versionInput.trim() + "（世界算法基准 " + displayName(v) + "）";
        }

        OreXrayManager.INSTANCE.setSeed(seed);

        // 存入配置历史（重复则提到首部）
        Config c = Config.get();
        c.activeSeed = seed;
        // Stores the trimmed text the user typed, not the resolved name. For example, "1.21.5" is
        // kept as it is even though v1_21_3 is what gets applied.
        c.activeVersion = versionInput != null ? versionInput.trim() : "";
        boolean exists = false;
        // A seed already in the history is taken out here and put back at index 0 below, so each
        // seed appears at most once.
        for (Iterator<Config.SeedEntry> it = c.seedHistory.iterator(); it.hasNext(); ) {
            Config.SeedEntry e = it.next();
            if (e.seed == seed) { e.version = c.activeVersion; it.remove(); exists = true; break; } // 移除旧位置，后面插到头部
        }
        String label = "种子 " + seed;
        Config.SeedEntry entry = new Config.SeedEntry(seed, c.activeVersion, label);
        c.seedHistory.add(0, entry);
        while (c.seedHistory.size() > 20) c.seedHistory.remove(c.seedHistory.size() - 1);
        Config.save();

        sendFeedback("种子已设置：" + seed + versionNote, ChatFormatting.GREEN);
        sendFeedback("矿物透视已开启（种子已保存，下次启动自动加载）", ChatFormatting.AQUA);
        sendFeedback("结构/生物群系指引（/os dx、/os mdc）将按该版本推算", ChatFormatting.GRAY);
        return 0;
    }

    /** 把用户输入的版本字符串解析成 seedfinding MCVersion；不认识返回 null */
    public static MCVersion parseVersion(String input) {
        // Example: " V1.19.0 " becomes "v1.19.0" after trim and lowercase, then "1.19.0" once the
        // leading v is dropped.
        String v = input.trim().toLowerCase().replace(" ", "");
        // The v is only dropped when a digit follows it, so a lone "v" or "vx" is kept and later
        // fails lookup.
        if (v.startsWith("v") && v.length() > 1 && Character.isDigit(v.charAt(1))) v = v.substring(1);
        if (v.isEmpty()) return null;
        if (v.equals("latest")) return MCVersion.latest();

        // 26.x / 1.21.4+：映射到 1.21.3
        if (v.startsWith("26.")) return MCVersion.v1_21_3;
        if (v.startsWith("1.21.")) {
            try {
                // "1.21.10" parses patch 10, which is 4 or more, so it maps to v1_21_3. Patches 0
                // to 3, or a non-number such as "1.21.x", fall through to the exact name lookup.
                int patch = Integer.parseInt(v.substring("1.21.".length()));
                if (patch >= 4) return MCVersion.v1_21_3; // 1.21.4+ 映射到 1.21.3
            } catch (NumberFormatException ignored) {}
        }

        // 直接用 seedfinding 的名字查找：1.16.5 1.17.1 1.18.2 1.19.4 1.21.3 ...
        for (MCVersion mv : MCVersion.values()) {
            if (mv.name.equals(v)) return mv;
        }
        // 容错：1.19.0 → 去掉 ".0" 再按 1.19 查找
        if (v.endsWith(".0")) {
            // "1.19.0" minus its last two characters gives "1.19", which is looked up a second
            // time.
            String withoutPatch0 = v.substring(0, v.length() - 2);
            for (MCVersion mv : MCVersion.values()) {
                if (mv.name.equals(withoutPatch0)) return mv;
            }
        }
        return null;
    }

    private static String displayName(MCVersion v) {
        return v.name;
    }

    /**
     * 支持的 Tab 补全候选项：1.0~1.21.3 全部正式版 + 1.21.4~1.21.15 + 26.x + latest。
     */
    private static final List<String> ALL_SUPPORTED_VERSIONS = buildVersionList();

    /**
     * Holds the candidates in the order MCVersion.values() gives, followed by the mapped 1.21.x
     * names, the 26.x names and "latest".
     */
    private static List<String> buildVersionList() {
        List<String> list = new ArrayList<>();
        // seedfinding 内置的 MCVersion 枚举
        for (MCVersion mv : MCVersion.values()) {
            list.add(mv.name);
        }
        // 1.21.4~1.21.15 映射提示
        for (int p = 4; p <= 15; p++) {
            list.add("1.21." + p);
        }
        // 26.x 映射提示
        list.add("26.1");
        list.add("26.1.1");
        list.add("26.1.2");
        list.add("26.2");
        list.add("26.3");
        list.add("latest");
        return list;
    }

    /** Tab 补全提供器：显示所有支持的版本号 */
    private static final SuggestionProvider<FabricClientCommandSource> VERSION_SUGGESTIONS =
            (context, builder) -> {
                // Matching is a prefix test on the lowercased typed text, so an empty argument
                // offers every entry.
                String remaining = builder.getRemainingLowerCase();
                for (String ver : ALL_SUPPORTED_VERSIONS) {
                    if (ver.startsWith(remaining)) {
                        builder.suggest(ver);
                    }
                }
                return builder.buildFuture();
            };
}
