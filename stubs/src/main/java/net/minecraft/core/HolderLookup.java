// Stand-in for Minecraft's net.minecraft.core.HolderLookup: Provider is what item saving gets (the registries).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
