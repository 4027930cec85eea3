// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: access to the registries (here the built-in ones).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new Frozen() {};

    interface Frozen extends RegistryAccess {
    }
}
