// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeBuilder: common parts of the recipe builders.
package net.minecraft.data.recipes;

import javax.annotation.Nullable;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);
    RecipeBuilder group(@Nullable String group);
    Item getResult();
    /**
     * Minecraft also has default save overloads that take the id from the result item; those are
     * absent here.
     */
    void save(RecipeOutput output, ResourceLocation id);
    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> CraftingBookCategory.BUILDING;
            case TOOLS, COMBAT -> CraftingBookCategory.EQUIPMENT;
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            default -> CraftingBookCategory.MISC;
        };
    }
}
