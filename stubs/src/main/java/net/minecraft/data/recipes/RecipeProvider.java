// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeProvider: writes the recipes a mod builds as data/<ns>/recipe/<path>.json.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.registries = registries;
    }

    @Override public final CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(r -> {
            Set<ResourceLocation> ids = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            buildRecipes((id, recipe) -> {
                if (!ids.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                writes.add(DataProvider.saveStable(output, toJson(recipe), recipePathProvider.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static JsonObject toJson(Recipe<?> recipe) {
        RecipeSerializer serializer = recipe.getSerializer();
        JsonObject json = new JsonObject();
        // Builds the JSON from the serializer's toJson plus a type key and ignores the registries,
        // where Minecraft encodes with the recipe codec.
        json.addProperty("type", BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
        ((JsonObject) serializer.toJson(recipe)).entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        return json;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    /**
     * Builds the criterion from a bare trigger id, where Minecraft uses the inventory-changed
     * trigger with an item predicate.
     */
    protected static Criterion<ItemLike> has(ItemLike item) { return new Criterion<>("minecraft:inventory_changed", item); }

    @Override public String getName() { return "Recipes"; }
}
