// Stand-in for Minecraft's GuiGraphicsExtractor (host game, not rebuilt here): records the HUD's text and fills.
// Text in a fully transparent colour (alpha byte 0) is not drawn, as in the game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public int fills;

    public int guiWidth() {
        return 480;
    }

    public int guiHeight() {
        return 270;
    }

    public void text(Font font, String text, int x, int y, int color) {
        if (color >>> 24 != 0) texts.add(text);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills++;
    }
}
