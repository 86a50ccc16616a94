// Stand-in for Minecraft's User (host game, not rebuilt here).
package net.minecraft.client;

import java.util.UUID;

public record User(UUID getProfileId) {
}
