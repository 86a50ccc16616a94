// Stand-in for Fabric API's WorldRenderContext (not served here).
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

public interface WorldRenderContext {
    GameRenderer gameRenderer();

    PoseStack matrixStack();

    MultiBufferSource consumers();
}
