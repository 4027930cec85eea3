// Stand-in for Minecraft's net.minecraft.tags.TagKey: a named tag of one registry; members are bound in code, not loaded from data.
package net.minecraft.tags;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    // Hook: adds entries (ids like "fall" or "minecraft:fall") to this tag; returns the tag.
    public TagKey<T> addMembers(String... ids) {
        for (String id : ids) MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).add(ResourceLocation.parse(id));
        return this;
    }
    // Hook: whether the registry entry with this id is in the tag.
    public boolean contains(ResourceLocation id) { return MEMBERS.getOrDefault(this, Set.of()).contains(id); }
}
