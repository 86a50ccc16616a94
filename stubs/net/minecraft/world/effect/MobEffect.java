// Stand-in for Minecraft's MobEffect (host game, not rebuilt here).
package net.minecraft.world.effect;

public class MobEffect {
}
