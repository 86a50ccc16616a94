/*
 * Looks up a block by its path under the minecraft namespace in the built-in registry and returns
 * its default state.
 */
package telvarel.seedcrackerX.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStates {
	public static BlockState of(String id) {
		return BuiltInRegistries.BLOCK.getValue(Identifier.parse("minecraft:" + id)).defaultBlockState();
	}
}
