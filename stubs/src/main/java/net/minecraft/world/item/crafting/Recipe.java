// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: matching, result and leftovers of a recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    boolean canCraftInDimensions(int width, int height);
    ItemStack getResultItem(HolderLookup.Provider registries);
    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            Item item = input.getItem(i).getItem();
            if (item.hasCraftingRemainingItem()) list.set(i, new ItemStack(item.getCraftingRemainingItem()));
        }
        return list;
    }
    RecipeSerializer<?> getSerializer();
    RecipeType<?> getType();
}
