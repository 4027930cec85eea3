// Stand-in for Minecraft's net.minecraft.core.Registry: id <-> value lookup of one kind of game object.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.*;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    Set<ResourceLocation> keySet();
    boolean containsKey(ResourceLocation id);

    static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { registerForHolder(registry, id, value); return value; }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        // Needs a MappedRegistry; Minecraft casts to WritableRegistry and passes built-in
        // registration info.
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
