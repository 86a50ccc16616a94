/*
 * Builds the cloth-config screen that edits the auto-mining options and shows the current mining
 * state. Two entries are bound to the shared Config: an auto-return toggle and a 0–30 return-delay
 * slider. The remaining rows are read-only text, and one of them shows the task AutoMineManager
 * holds right now. Edits reach the Config fields through each entry's save consumer, and
 * Config::save then writes them out when the screen saves. The status row is built once in
 * create(), so it does not change while the screen stays open.
 */
package telvarel.seedcrackerX.automine;

import telvarel.seedcrackerX.config.Config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * /zd 打开的自动挖矿设置页面，基于 cloth-config 构建，
 * 用以设置自动挖矿之后的行为并显示当前状态。
 */
public class AutoMineScreen {

    public static Screen create(Screen parent) {
        Config config = Config.get();
        AutoMineManager manager = AutoMineManager.INSTANCE;

        // The parent is the screen returned to when this one closes, so the screen opened from a
        // command goes back to whatever was showing before.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("zd.title").withStyle(ChatFormatting.GOLD))
                .setDefaultBackgroundTexture(Identifier.parse("minecraft:textures/block/deepslate_diamond_ore.png"))
                .setTransparentBackground(true)
                .setSavingRunnable(Config::save);

        ConfigEntryBuilder eb = builder.entryBuilder();
        ConfigCategory settings = builder.getOrCreateCategory(Component.translatable("zd.settings"));

        // The toggle starts at the current config value, and 'default true' only affects the reset
        // button. The field is written only when cloth-config saves, just before the Config::save
        // runnable runs.
        settings.addEntry(eb.startBooleanToggle(Component.translatable("zd.autoReturn"), config.autoMineAutoReturn)
                .setDefaultValue(true)
                .setSaveConsumer(val -> config.autoMineAutoReturn = val)
                .build());

        // The slider is limited to 0 through 30 inclusive, and reset restores 5.
        settings.addEntry(eb.startIntSlider(Component.translatable("zd.returnDelay"), config.autoMineReturnDelay, 0, 30)
                .setDefaultValue(5)
                .setSaveConsumer(val -> config.autoMineReturnDelay = val)
                .build());

        settings.addEntry(eb.startTextDescription(Component.translatable("zd.baritoneNote")).build());

        // Any task not listed here falls to the default branch and displays the zd.statusOff text.
        String statusStr;
        switch (manager.getTask()) {
            case DIAMOND: statusStr = Component.translatable("zd.statusDiamond").getString(); break;
            case DEBRIS: statusStr = Component.translatable("zd.statusDebris").getString(); break;
            case IRON: statusStr = Component.translatable("zd.statusIron").getString(); break;
            case GOLD: statusStr = Component.translatable("zd.statusGold").getString(); break;
            case COAL: statusStr = Component.translatable("zd.statusCoal").getString(); break;
            case REDSTONE: statusStr = Component.translatable("zd.statusRedstone").getString(); break;
            case LAPIS: statusStr = Component.translatable("zd.statusLapis").getString(); break;
            case COPPER: statusStr = Component.translatable("zd.statusCopper").getString(); break;
            case EMERALD: statusStr = Component.translatable("zd.statusEmerald").getString(); break;
            default: statusStr = Component.translatable("zd.statusOff").getString();
        }
        // Label and status are each resolved to plain strings and joined into one literal, so a
        // DIAMOND task renders as the zd.statusLabel text immediately followed by the
        // zd.statusDiamond text.
        settings.addEntry(eb.startTextDescription(
                Component.literal(Component.translatable("zd.statusLabel").getString() + statusStr)).build());

        settings.addEntry(eb.startTextDescription(Component.translatable("zd.usage")).build());

        return builder.build();
    }
}
