// Stand-in for Minecraft's net.minecraft.stats.StatType: a family of statistics, one per value (e.g. per item).
package net.minecraft.stats;

import java.util.*;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();
    private final String name;

    public StatType(String name) { this.name = name; }
    public synchronized Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
    @Override public String toString() { return name; }
}
