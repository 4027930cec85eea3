// Stand-in for Minecraft's net.minecraft.stats.Stat: one statistic (a type and its value).
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
    public T getValue() { return value; }
}
