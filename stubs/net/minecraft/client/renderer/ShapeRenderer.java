// Stand-in for Minecraft's ShapeRenderer (host game, not rebuilt here): records each line box drawn, in world
// coordinates (the pose is camera-relative), so a run can read what a frame showed.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public final class ShapeRenderer {
    public static final List<Box> DRAWN = new ArrayList<>();

    public static void renderLineBox(PoseStack pose, VertexConsumer consumer, double minX, double minY, double minZ,
                                     double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().position();
        DRAWN.add(new Box(minX + camera.x, minY + camera.y, minZ + camera.z, maxX + camera.x, maxY + camera.y, maxZ + camera.z,
                Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255)));
    }

    public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, int rgb) {
    }
}
