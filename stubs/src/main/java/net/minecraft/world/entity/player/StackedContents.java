// Stand-in for Minecraft's net.minecraft.world.entity.player.StackedContents: counts of items on hand for recipes.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    public void accountSimpleStack(ItemStack stack) { accountStack(stack); }
    public void accountStack(ItemStack stack) { accountStack(stack, stack.getMaxStackSize()); }
    public void accountStack(ItemStack stack, int max) { if (!stack.isEmpty()) contents.merge(stack.getItem(), Math.min(max, stack.getCount()), Integer::sum); }
    public int getCount(Item item) { return contents.getOrDefault(item, 0); }
    public void clear() { contents.clear(); }
}
