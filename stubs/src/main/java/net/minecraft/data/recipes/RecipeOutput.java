// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeOutput: receives each built recipe (advancements are not written).
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

@FunctionalInterface
public interface RecipeOutput {
    void accept(ResourceLocation id, Recipe<?> recipe);
}
