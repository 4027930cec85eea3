// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapelessRecipe: a crafting recipe taking its ingredients anywhere in the grid.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group; this.category = category; this.result = result; this.ingredients = ingredients;
    }

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= ingredients.size(); }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }

    @Override public boolean matches(CraftingInput input, Level level) {
        if (input.ingredientCount() != ingredients.size()) return false;
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemStack s : input.items()) if (!s.isEmpty()) stacks.add(s);
        return assign(stacks, 0, new boolean[ingredients.size()]);
    }
    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == stacks.size()) return true;
        for (int j = 0; j < used.length; j++) {
            if (used[j] || !ingredients.get(j).test(stacks.get(i))) continue;
            used[j] = true;
            if (assign(stacks, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override public MapCodec<ShapelessRecipe> codec() { return ShapedRecipe.jsonCodec(this); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() { return ShapedRecipe.jsonStreamCodec(this); }
        /**
         * The game's RecipeSerializer offers only codec and streamCodec, so this JSON reader and
         * the writer below exist only in this stub.
         */
        @Override public ShapelessRecipe fromJson(JsonObject json) {
            NonNullList<Ingredient> list = NonNullList.create();
            json.getAsJsonArray("ingredients").forEach(e -> list.add(Ingredient.fromJson(e)));
            if (list.isEmpty() || list.size() > 9) throw new IllegalArgumentException("Shapeless recipe needs 1 to 9 ingredients");
            return new ShapelessRecipe(json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                    ShapedRecipe.resultFromJson(json.getAsJsonObject("result")), list);
        }
        @Override public JsonObject toJson(ShapelessRecipe recipe) {
            JsonObject o = ShapedRecipe.head(recipe.group, recipe.category);
            JsonArray array = new JsonArray();
            recipe.ingredients.forEach(i -> array.add(i.toJson()));
            o.add("ingredients", array);
            o.add("result", ShapedRecipe.resultToJson(recipe.result));
            return o;
        }
    }
}
