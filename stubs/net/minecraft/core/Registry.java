// Stand-in for Minecraft's Registry (host game, not rebuilt here): entries by key, in the order registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    /**
     * A duplicate key silently replaces the earlier entry here, whereas the game's registries
     * reject duplicates and throw once frozen.
     */
    public Holder.Reference<T> register(String id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, Identifier.parse(id)), value);
        entries.put(holder.key(), holder);
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> id) {
        return Optional.ofNullable(entries.get(id));
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = entries.get(ResourceKey.create(key, id));
        return holder == null ? null : holder.value();
    }

    public Stream<T> stream() {
        return entries.values().stream().map(Holder::value);
    }
}
