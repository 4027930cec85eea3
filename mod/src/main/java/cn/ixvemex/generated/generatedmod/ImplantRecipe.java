/*
 * Wraps a ShapedRecipe so a shaped crafting recipe can have a recipe type and serializer of its
 * own. Matching, assembly, size checks, result, remainders and category all pass straight to the
 * wrapped recipe. getType and getSerializer return the mod's own values, so only lookups by TYPE
 * find these recipes. The nested Serializer reuses the shaped recipe's map codec and stream codec,
 * wrapping on read and unwrapping on write.
 */
package cn.ixvemex.generated.generatedmod;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * A shaped recipe that only the implant workbench crafts. Everything goes to the wrapped shaped
 * recipe; only the type and serializer differ.
 */
public final class ImplantRecipe implements CraftingRecipe {
    /**
     * Built statically, so it exists before registration and any code can compare against it.
     */
    public static final RecipeType<ImplantRecipe> TYPE =
            RecipeType.simple(ResourceLocation.fromNamespaceAndPath("generated_mod", "implant"));

    /**
     * Set once in the constructor and never replaced. Every call below reads from it.
     */
    private final ShapedRecipe delegate;

    public ImplantRecipe(ShapedRecipe delegate) {
        this.delegate = delegate;
    }

    public ShapedRecipe delegate() {
        return delegate;
    }

    /**
     * A grid matches exactly when it would match the plain shaped recipe, including its mirrored
     * layout.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        return delegate.matches(input, level);
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return delegate.assemble(input, registries);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return delegate.canCraftInDimensions(width, height);
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return delegate.getResultItem(registries);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        return delegate.getRemainingItems(input);
    }

    @Override
    public CraftingBookCategory category() {
        return delegate.category();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return GeneratedMod.IMPLANT_RECIPE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        // Lookups by RecipeType.CRAFTING, such as the crafting table's, skip these recipes because
        // this type is returned instead.
        return TYPE;
    }

    /**
     * Reads and writes the shaped recipe's own form; only the "type" field says generated_mod:implant.
     */
    static final class Serializer implements RecipeSerializer<ImplantRecipe> {
        /**
         * xmap wraps each decoded ShapedRecipe in the constructor and unwraps with delegate() when
         * encoding. A data file is therefore read exactly as a shaped recipe would be.
         */
        private static final MapCodec<ImplantRecipe> CODEC =
                RecipeSerializer.SHAPED_RECIPE.codec().xmap(ImplantRecipe::new, ImplantRecipe::delegate);
        /**
         * The same mapping is applied to the network form, so clients receive the shaped recipe's
         * bytes.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, ImplantRecipe> STREAM_CODEC =
                RecipeSerializer.SHAPED_RECIPE.streamCodec().map(ImplantRecipe::new, ImplantRecipe::delegate);

        @Override
        public MapCodec<ImplantRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ImplantRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
