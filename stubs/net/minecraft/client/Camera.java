// Stand-in for Minecraft's Camera (host game, not rebuilt here): at the player's eyes, looking where the player looks.
package net.minecraft.client;

import org.joml.Vector3f;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's camera, this one always sits at the player's position plus a fixed 1.62 and is
 * never in third person.
 */
public class Camera {
    private static Player player() {
        return Minecraft.getInstance().player;
    }

    public Vec3 position() {
        return new Vec3(player().x, player().y + 1.62, player().z);
    }

    public Vector3f forwardVector() {
        double yaw = Math.toRadians(player().yRot), pitch = Math.toRadians(player().xRot);
        return new Vector3f((float) (-Math.sin(yaw) * Math.cos(pitch)), (float) -Math.sin(pitch), (float) (Math.cos(yaw) * Math.cos(pitch)));
    }

    public Vector3f upVector() {
        double yaw = Math.toRadians(player().yRot), pitch = Math.toRadians(player().xRot);
        return new Vector3f((float) (-Math.sin(yaw) * Math.sin(pitch)), (float) Math.cos(pitch), (float) (Math.cos(yaw) * Math.sin(pitch)));
    }
}
