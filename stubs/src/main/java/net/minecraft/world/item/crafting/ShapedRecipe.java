// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe: a crafting recipe with a fixed pattern.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    public final ShapedRecipePattern pattern;
    final ItemStack result;
    final String group;
    final CraftingBookCategory category;

    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
        this.group = group; this.category = category; this.pattern = pattern; this.result = result;
    }

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    @Override public CraftingBookCategory category() { return category; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public boolean canCraftInDimensions(int width, int height) { return width >= pattern.width() && height >= pattern.height(); }
    @Override public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return getResultItem(registries).copy(); }

    static ItemStack resultFromJson(JsonObject o) {
        // Only the id (or item) and the count are read, so any components in the result are
        // ignored, unlike Minecraft's item stack codec, which reads them.
        return new ItemStack(Ingredient.item((o.has("id") ? o.get("id") : o.get("item")).getAsString()), o.has("count") ? o.get("count").getAsInt() : 1);
    }
    static JsonObject resultToJson(ItemStack stack) {
        JsonObject o = new JsonObject();
        o.addProperty("count", stack.getCount());
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        return o;
    }
    static JsonObject head(String group, CraftingBookCategory category) {
        JsonObject o = new JsonObject();
        o.addProperty("category", category.getSerializedName());
        if (!group.isEmpty()) o.addProperty("group", group);
        return o;
    }

    @SuppressWarnings("unchecked")
    static <T extends Recipe<?>> MapCodec<T> jsonCodec(RecipeSerializer<T> s) {
        return new MapCodec<>(json -> (T) s.fromJson(json));
    }
    @SuppressWarnings("unchecked")
    static <T extends Recipe<?>> StreamCodec<RegistryFriendlyByteBuf, T> jsonStreamCodec(RecipeSerializer<T> s) {
        // Recipes cross the buffer as JSON text here, unlike Minecraft, which writes each recipe
        // field in its binary network form.
        return StreamCodec.of((buf, r) -> buf.writeUtf(s.toJson(r).toString()), buf -> (T) s.fromJson(JsonParser.parseString(buf.readUtf()).getAsJsonObject()));
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public MapCodec<ShapedRecipe> codec() { return jsonCodec(this); }
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() { return jsonStreamCodec(this); }
        @Override public ShapedRecipe fromJson(JsonObject json) {
            Map<Character, Ingredient> key = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                if (e.getKey().length() != 1) throw new IllegalArgumentException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey().charAt(0), Ingredient.fromJson(e.getValue()));
            }
            List<String> rows = new ArrayList<>();
            json.getAsJsonArray("pattern").forEach(r -> rows.add(r.getAsString()));
            return new ShapedRecipe(json.has("group") ? json.get("group").getAsString() : "",
                    CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                    ShapedRecipePattern.of(key, rows), resultFromJson(json.getAsJsonObject("result")));
        }
        @Override public JsonObject toJson(ShapedRecipe recipe) {
            JsonObject o = head(recipe.group, recipe.category);
            ShapedRecipePattern.Data data = recipe.pattern.data().orElseThrow();
            JsonObject key = new JsonObject();
            new TreeMap<>(data.key()).forEach((c, i) -> key.add(String.valueOf(c), i.toJson()));
            o.add("key", key);
            JsonArray rows = new JsonArray();
            data.pattern().forEach(rows::add);
            o.add("pattern", rows);
            o.add("result", resultToJson(recipe.result));
            return o;
        }
    }
}
