// Stand-in for Minecraft's net.minecraft.world.inventory.ResultSlot: the crafting output slot; taking from it uses up the grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }
    // No stand-in item has a crafting remainder, so taking the result takes one of each grid stack.
    @Override public void onTake(Player player, ItemStack stack) { for (int i = 0; i < craftSlots.getContainerSize(); i++) craftSlots.removeItem(i, 1); }
}
