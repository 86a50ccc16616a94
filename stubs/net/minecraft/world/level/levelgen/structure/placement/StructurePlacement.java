// Stand-in for Minecraft's StructurePlacement (host game, not rebuilt here).
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class StructurePlacement {
}
