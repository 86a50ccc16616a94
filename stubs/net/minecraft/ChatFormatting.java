// Stand-in for Minecraft's ChatFormatting (host game, not rebuilt here).
package net.minecraft;

public enum ChatFormatting {
    RED, YELLOW, GREEN, AQUA, GRAY, GOLD
}
