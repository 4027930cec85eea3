// Stand-in for Minecraft's net.minecraft.data.recipes.ShapedRecipeBuilder: builds a shaped crafting recipe for data generation.
package net.minecraft.data.recipes;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable private String group;

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) { this.category = category; this.result = result.asItem(); this.count = count; }
    /**
     * Only the count-one factory exists here; Minecraft also offers shaped with a count.
     */
    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return new ShapedRecipeBuilder(category, result, 1); }

    /**
     * Accepts only items here, unlike Minecraft, which also takes tags and ingredients.
     */
    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        if (key.containsKey(symbol) || symbol == ' ') throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined or reserved");
        key.put(symbol, Ingredient.of(item));
        return this;
    }
    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }
    @Override public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
    @Override public ShapedRecipeBuilder group(@Nullable String group) { this.group = group; return this; }
    @Override public Item getResult() { return result; }

    @Override public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        // No show-notification flag is passed and no unlock advancement is built, though
        // Minecraft's builder does both.
        output.accept(id, new ShapedRecipe(group == null ? "" : group, RecipeBuilder.determineBookCategory(category),
                ShapedRecipePattern.of(key, rows), new ItemStack(result, count)));
    }
}
