// Stand-in for Minecraft's Mth (host game, not rebuilt here).
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float sin(float value) {
        // Exact; Minecraft approximates with a lookup table.
        return (float) Math.sin(value);
    }
}
