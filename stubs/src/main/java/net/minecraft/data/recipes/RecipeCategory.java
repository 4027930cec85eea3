// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeCategory: data-generation recipe groups.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS, DECORATIONS, REDSTONE, TRANSPORTATION, TOOLS, COMBAT, FOOD, BREWING, MISC
}
