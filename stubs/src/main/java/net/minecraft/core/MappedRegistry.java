// Stand-in for Minecraft's net.minecraft.core.MappedRegistry: a map-backed registry; registering a key again replaces its value.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }

    public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
        // A repeated key rebinds here; Minecraft's registry throws on a duplicate key and on any
        // register after freezing.
        Holder.Reference<T> ref = byId.computeIfAbsent(k.location(), id -> new Holder.Reference<>(k, value));
        byValue.remove(ref.value());
        ref.value = value;
        byValue.put(value, ref);
        return ref;
    }
    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.containsKey(id) ? byId.get(id) : byId.get(defaultId);
        return ref == null ? null : ref.value();
    }
    @Override public ResourceLocation getKey(T value) { Holder.Reference<T> ref = byValue.get(value); return ref != null ? ref.key().location() : defaultId; }
    @Override public Set<ResourceLocation> keySet() { return new LinkedHashSet<>(byId.keySet()); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
}
