// Stand-in for NeoForge's DeferredHolder: a registry entry known by key before (and after) it is registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        // Looks the registry up again on each call rather than binding and caching the holder as
        // NeoForge does.
        Registry<R> registry = BuiltInRegistries.lookupOrCreate(ResourceKey.createRegistryKey(key.registry()));
        if (!registry.containsKey(key.location())) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) registry.get(key.location());
    }
    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
}
