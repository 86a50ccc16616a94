/*
 * Builds the cloth-config screen for the xray and guidance settings. Each entry starts from the
 * live value in OreXrayManager or Config and writes back through its own save consumer. On save,
 * cloth-config runs these consumers and then the saving runnable, so the runnable sees the values
 * the consumers have just set.
 */
package telvarel.seedcrackerX.xray;

import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.util.FeatureToggle;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * /os xs 打开的矿透/指引设置页面，基于 cloth-config 构建。
 */
public class OreXrayScreen {

    /**
     * Nothing is written until the user saves. Saving stores the settings in the config and drops
     * the xray cache, so the next frame is drawn with them.
     */
    public static Screen create(Screen parent) {
        // Config is fetched once, when the screen is built, and the guidance entry's consumer
        // keeps that instance.
        Config config = Config.get();
        OreXrayManager xray = OreXrayManager.INSTANCE;

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("xs.title").withStyle(ChatFormatting.AQUA))
                .setDefaultBackgroundTexture(Identifier.parse("minecraft:textures/block/deepslate_diamond_ore.png"))
                .setTransparentBackground(true)
                .setSavingRunnable(() -> {
                    // Both calls run after the entry consumers have copied the new values into the
                    // manager.
                    xray.saveSettings();
                    xray.clearCache();
                });

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory settings = builder.getOrCreateCategory(Component.translatable("xs.settings"));

        // These defaults mirror the Config defaults: only diamond and ancient debris start
        // enabled.
        toggle(settings, eb, "xs.diamond", xray.diamond, true);
        toggle(settings, eb, "xs.ancientDebris", xray.ancientDebris, true);
        toggle(settings, eb, "xs.iron", xray.iron, false);
        toggle(settings, eb, "xs.gold", xray.gold, false);
        toggle(settings, eb, "xs.coal", xray.coal, false);
        toggle(settings, eb, "xs.redstone", xray.redstone, false);
        toggle(settings, eb, "xs.lapis", xray.lapis, false);
        toggle(settings, eb, "xs.copper", xray.copper, false);

        // The slider limits the choice to 1 through 8, and the reset value of 2 matches Config's
        // default.
        settings.addEntry(eb.startIntSlider(Component.translatable("xs.renderDistance"), xray.renderDistance, 1, 8)
                .setDefaultValue(2)
                .setSaveConsumer(val -> xray.renderDistance = val)
                .build());

        settings.addEntry(eb.startBooleanToggle(Component.translatable("xs.antiXray"), xray.antiXray)
                .setDefaultValue(true)
                .setSaveConsumer(val -> xray.antiXray = val)
                .build());

        // Unlike the xray entries, this one writes straight into the Config instance instead of
        // the manager.
        settings.addEntry(eb.startBooleanToggle(Component.translatable("xs.guidance"), config.guidanceEnabled)
                .setDefaultValue(true)
                .setSaveConsumer(val -> config.guidanceEnabled = val)
                .build());

        return builder.build();
    }

    /**
     * The consumer is bound to this FeatureToggle object, so saving changes the very object the
     * manager holds. The default only sets what cloth-config's reset button restores.
     */
    private static void toggle(ConfigCategory settings, ConfigEntryBuilder eb, String key, FeatureToggle toggle, boolean def) {
        settings.addEntry(eb.startBooleanToggle(Component.translatable(key), toggle.get())
                .setDefaultValue(def)
                .setSaveConsumer(toggle::set)
                .build());
    }
}
