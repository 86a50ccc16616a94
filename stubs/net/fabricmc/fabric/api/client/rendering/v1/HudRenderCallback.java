// Stand-in for Fabric API's HudRenderCallback (not served here).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (graphics, tickDelta) -> listeners.forEach(l -> l.onHudRender(graphics, tickDelta)));

    void onHudRender(GuiGraphicsExtractor graphics, float tickDelta);
}
