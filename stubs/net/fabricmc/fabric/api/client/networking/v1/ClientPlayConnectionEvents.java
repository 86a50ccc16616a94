// Stand-in for Fabric API's ClientPlayConnectionEvents (not served here).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, client) -> listeners.forEach(l -> l.onPlayReady(handler, client)));

    public interface Join {
        /**
         * Fabric API also passes a PacketSender between these.
         */
        void onPlayReady(ClientPacketListener handler, Minecraft client);
    }
}
