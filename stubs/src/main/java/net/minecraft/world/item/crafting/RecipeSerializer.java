// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: reads and writes a recipe type's JSON form.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", new ShapedRecipe.Serializer());
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", new ShapelessRecipe.Serializer());

    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S register(String name, S serializer) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(name), serializer);
    }

    MapCodec<T> codec();
    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();

    /**
     * This always throws here, while Minecraft's serializers read recipes through codec() and
     * streamCodec() and have no fromJson or toJson.
     */
    default Recipe<?> fromJson(JsonObject json) { throw new UnsupportedOperationException(getClass().getName() + " reads no JSON"); }
    default JsonObject toJson(T recipe) { throw new UnsupportedOperationException(getClass().getName() + " writes no JSON"); }
}
