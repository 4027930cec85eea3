// Stand-in for Minecraft's net.minecraft.world.inventory.ResultContainer: the single crafting result slot and the recipe behind it.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ResultContainer implements Container {
    private ItemStack item = ItemStack.EMPTY;
    @Nullable private RecipeHolder<?> recipeUsed;

    @Override public int getContainerSize() { return 1; }
    @Override public boolean isEmpty() { return item.isEmpty(); }
    @Override public ItemStack getItem(int slot) { return item; }
    @Override public ItemStack removeItem(int slot, int amount) { return removeItemNoUpdate(slot); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = item; item = ItemStack.EMPTY; return s; }
    @Override public void setItem(int slot, ItemStack stack) { item = stack; }
    @Override public void setChanged() { }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { item = ItemStack.EMPTY; }
    /**
     * The recipe is stored but never read back here, while Minecraft's ResultContainer returns it
     * through getRecipeUsed.
     */
    public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) { recipeUsed = recipe; }
}
