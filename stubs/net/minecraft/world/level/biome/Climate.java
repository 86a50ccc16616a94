// Stand-in for Minecraft's Climate (host game, not rebuilt here): the sampler carries the world seed.
package net.minecraft.world.level.biome;

public final class Climate {
    public record Sampler(long seed) {
    }
}
