// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) { return cooldowns.getOrDefault(item, 0) > tickCount; }
    public void tick() { tickCount++; cooldowns.values().removeIf(end -> end <= tickCount); }
    public void addCooldown(Item item, int ticks) { if (ticks > 0) cooldowns.put(item, tickCount + ticks); }
}
