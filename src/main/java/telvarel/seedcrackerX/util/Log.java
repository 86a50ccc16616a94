/*
 * Helpers for text shown to the player: error() prints red chat feedback and translate() looks up
 * raw text in the current language.
 */
package telvarel.seedcrackerX.util;

import telvarel.seedcrackerX.command.ClientCommand;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Log {
    /** 以红字显示给玩家。 */
    public static void error(String message) {
        ClientCommand.sendFeedback(message, ChatFormatting.RED);
    }

    /** 语言文件里的原始文本；其中的 %s1、%s2 由调用方替换。 */
    public static String translate(String key) {
        // When the key has no entry, getOrDefault returns the key itself, so a missing translation
        // shows up as its own name.
        return Language.getInstance().getOrDefault(key);
    }
}
