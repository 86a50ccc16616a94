// Stand-in for Minecraft's ClientPacketListener (host game, not rebuilt here): the connection to the world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.data.registries.VanillaRegistries;

public class ClientPacketListener {
    public RegistryAccess registryAccess() {
        return VanillaRegistries.createLookup();
    }
}
