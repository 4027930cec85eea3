// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeCategory: data-generation recipe groups.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), REDSTONE("redstone"), TRANSPORTATION("transportation"),
    TOOLS("tools"), COMBAT("combat"), FOOD("food"), BREWING("brewing"), MISC("misc");

    private final String recipeFolderName;
    RecipeCategory(String name) { recipeFolderName = name; }
}
