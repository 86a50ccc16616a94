// Stand-in for Minecraft's Feature (host game, not rebuilt here).
package net.minecraft.world.level.levelgen.feature;

public class Feature<FC> {
}
