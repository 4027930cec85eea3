// Stand-in for NeoForge's RegisterEvent: posted on each mod bus once per registry so entries get registered.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) { return key == registryKey ? BuiltInRegistries.lookupOrCreate(key) : null; }
}
