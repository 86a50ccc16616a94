// Stand-in for Fabric API's FabricClientCommandSource (not served here).
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
