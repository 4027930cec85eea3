// Stand-in for Minecraft's net.minecraft.world.inventory.ResultSlot: the crafting output slot; taking from it uses up the grid.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }
    @Override public ItemStack remove(int amount) {
        if (hasItem()) removeCount += Math.min(amount, getItem().getCount());
        return super.remove(amount);
    }
    @Override protected void onQuickCraft(ItemStack stack, int amount) {
        removeCount += amount;
        checkTakeAchievements(stack);
    }
    @Override protected void checkTakeAchievements(ItemStack stack) {
        if (removeCount > 0) stack.onCraftedBy(player.level(), player, removeCount);
        removeCount = 0;
    }

    @Override public void onTake(Player player, ItemStack stack) {
        checkTakeAchievements(stack);
        CraftingInput.Positioned positioned = craftSlots.asPositionedCraftInput();
        CraftingInput input = positioned.input();
        NonNullList<ItemStack> remaining = player.level().getRecipeManager().getRemainingItemsFor(RecipeType.CRAFTING, input, player.level());
        for (int y = 0; y < input.height(); y++)
            for (int x = 0; x < input.width(); x++) {
                int index = x + positioned.left() + (y + positioned.top()) * craftSlots.getWidth();
                if (!craftSlots.getItem(index).isEmpty()) craftSlots.removeItem(index, 1);
                ItemStack rest = remaining.get(x + y * input.width());
                if (rest.isEmpty()) continue;
                ItemStack cur = craftSlots.getItem(index);
                if (cur.isEmpty()) craftSlots.setItem(index, rest);
                else if (ItemStack.isSameItemSameComponents(cur, rest)) { rest.grow(cur.getCount()); craftSlots.setItem(index, rest); }
                else if (!player.getInventory().add(rest)) player.drop(rest, false);
            }
    }
}
