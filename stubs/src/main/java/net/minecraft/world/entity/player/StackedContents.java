// Stand-in for Minecraft's net.minecraft.world.entity.player.StackedContents: counts of items on hand for recipes.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class StackedContents {
    public final Map<Item, Integer> contents = new HashMap<>();

    public void accountSimpleStack(ItemStack stack) { if (!stack.isEmpty()) contents.merge(stack.getItem(), stack.getCount(), Integer::sum); }
}
