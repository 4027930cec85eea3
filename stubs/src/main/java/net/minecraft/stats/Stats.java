// Stand-in for Minecraft's net.minecraft.stats.Stats: the statistic types used here.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
}
