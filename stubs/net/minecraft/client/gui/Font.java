// Stand-in for Minecraft's Font (host game, not rebuilt here): 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
