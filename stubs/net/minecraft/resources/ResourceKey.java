// Stand-in for Minecraft's ResourceKey (host game, not rebuilt here).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        // Not interned; Minecraft gives equal keys one object.
        return new ResourceKey<>(registry.identifier(), id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(String id) {
        return new ResourceKey<>(Identifier.parse("root"), Identifier.parse(id));
    }
}
