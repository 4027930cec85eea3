// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: the kind of a recipe (crafting, or a mod's own).
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");

    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // toString gives "minecraft:crafting" here, while the game's register gives the bare
        // "crafting".
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, simple(id));
    }
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<T>() {
            @Override public String toString() { return name; }
        };
    }
}
