// Stand-in for Minecraft's Language (host game, not rebuilt here): the zh_cn language file of each loaded mod.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only the mod's zh_cn file is read, unlike Minecraft, whose instance holds the game's
            // selected language.
            String path = "/assets/" + FabricLoader.getInstance().metadata().get("id").getAsString() + "/lang/zh_cn.json";
            try (Reader in = new InputStreamReader(Language.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
                instance.strings.putAll(new Gson().<Map<String, String>>fromJson(in, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
