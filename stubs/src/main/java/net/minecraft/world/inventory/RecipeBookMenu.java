// Stand-in for Minecraft's net.minecraft.world.inventory.RecipeBookMenu: a menu with a crafting grid the recipe book can fill.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.crafting.*;

public abstract class RecipeBookMenu<I extends RecipeInput, R extends Recipe<I>> extends AbstractContainerMenu {
    public RecipeBookMenu(@Nullable MenuType<?> menuType, int containerId) { super(menuType, containerId); }

    public abstract void fillCraftSlotsStackedContents(StackedContents contents);
    public abstract void clearCraftingContent();
    public abstract boolean recipeMatches(RecipeHolder<R> recipe);
    public abstract int getResultSlotIndex();
    public abstract int getGridWidth();
    public abstract int getGridHeight();
    public abstract int getSize();
    public abstract RecipeBookType getRecipeBookType();
    public abstract boolean shouldMoveToInventory(int slot);
}
