// Stand-in for Minecraft's net.minecraft.data.recipes.ShapelessRecipeBuilder: builds a shapeless crafting recipe for data generation.
package net.minecraft.data.recipes;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final NonNullList<Ingredient> ingredients = NonNullList.create();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable private String group;

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) { this.category = category; this.result = result.asItem(); this.count = count; }
    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }
    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }

    /**
     * Only items can be required here; Minecraft also accepts tags and ingredients.
     */
    public ShapelessRecipeBuilder requires(ItemLike item) { ingredients.add(Ingredient.of(item)); return this; }
    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) { for (int i = 0; i < quantity; i++) requires(item); return this; }
    @Override public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
    @Override public ShapelessRecipeBuilder group(@Nullable String group) { this.group = group; return this; }
    @Override public Item getResult() { return result; }

    @Override public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        // Hands on only the recipe, with no unlock advancement built from the criteria as
        // Minecraft's builder does.
        output.accept(id, new ShapelessRecipe(group == null ? "" : group, RecipeBuilder.determineBookCategory(category), new ItemStack(result, count), ingredients));
    }
}
