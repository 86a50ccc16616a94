/*
 * Draws a one-block wireframe box at a fixed position in an ARGB colour. Each frame it moves the
 * box into camera-relative coordinates before handing it to the line renderer.
 */
package telvarel.seedcrackerX.render;

import telvarel.seedcrackerX.util.Compat;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** 一个方块的线框（ARGB 颜色）。 */
public class Cuboid {
    public final BlockPos pos;
    public final int color;

    public Cuboid(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    /** 世界渲染的坐标以相机为原点。 */
    public void render(WorldRenderContext context) {
        Vec3 camera = Compat.mainCamera(context.gameRenderer()).position();
        // The camera position is subtracted on every call, so the box stays on its block as the
        // camera moves.
        double x = pos.getX() - camera.x, y = pos.getY() - camera.y, z = pos.getZ() - camera.z;
        // Splits the ARGB int into 0 to 1 floats. For 0x80FF0000, red is 1, green and blue are 0
        // and alpha is 128/255, about 0.5. The unsigned shift keeps alpha positive when its top
        // bit is set.
        ShapeRenderer.renderLineBox(context.matrixStack(), context.consumers().getBuffer(RenderType.lines()),
                x, y, z, x + 1, y + 1, z + 1,
                (color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F, (color >>> 24) / 255F);
    }
}
