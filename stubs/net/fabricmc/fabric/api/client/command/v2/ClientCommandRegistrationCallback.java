// Stand-in for Fabric API's ClientCommandRegistrationCallback (not served here).
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> dispatcher -> listeners.forEach(l -> l.register(dispatcher)));

    /**
     * Fabric API also passes a CommandBuildContext here.
     */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher);
}
