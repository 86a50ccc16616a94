// Stand-in for Minecraft's GuiGraphicsExtractor (host game, not rebuilt here): records the HUD's text and fills.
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
        texts.add(text);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills++;
    }
}
