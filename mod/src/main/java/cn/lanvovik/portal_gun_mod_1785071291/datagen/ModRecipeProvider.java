package cn.lanvovik.portal_gun_mod_1785071291.datagen;

import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

/**
 * Generates crafting recipe files during data generation. Every recipe id is placed under the
 * portal_gun_mod_1785071291 namespace.
 */
public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Every save call needs its own id. teleport_fluid is produced by two recipes, so the second
     * one is saved as teleport_fluid_from_ball; a repeated recipe id makes data generation fail.
     * The four portal gun patterns share the bottle, stabilizer and button cells and differ only
     * in which cells hold iron or gold ingots. Jr is the C137 grid minus one iron ingot, and Prime
     * is the C137 grid plus one, so editing a single gun's pattern can make two guns use the same
     * grid. A shaped pattern smaller than 3x3, such as the two-row anhydride pattern, can be
     * placed anywhere in the crafting grid. Calling requires twice adds a second copy of that
     * ingredient, so the battery takes two iron ingots and one redstone. The ball recipes convert
     * in both directions: 1 fluid plus 1 slime ball gives 2 balls, and 2 balls plus 1 glass bottle
     * give 1 fluid back, so the round trip makes no fluid.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // 高锰酸酐：2烈焰粉+1紫水晶碎片+2火药+1玻璃瓶
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PERMANGANIC_ANHYDRIDE.get())
                .pattern("BAB")
                .pattern("GWG")
                .define('B', Items.BLAZE_POWDER)      // 烈焰粉
                .define('A', Items.AMETHYST_SHARD)       // 紫水晶碎片
                .define('G', Items.GUNPOWDER)            // 火药
                .define('W', Items.GLASS_BOTTLE)         // 玻璃瓶
                .unlockedBy("has_blaze_powder", has(Items.BLAZE_POWDER))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "permanganic_anhydride"));

        // 传送液：1高锰酸酐+1末影粉→1传送液
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.TELEPORT_FLUID.get())
                .requires(ModItems.PERMANGANIC_ANHYDRIDE.get())
                .requires(ModItems.ENDER_POWDER.get())  // 末影粉
                .unlockedBy("has_permanganic_anhydride", has(ModItems.PERMANGANIC_ANHYDRIDE.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "teleport_fluid"));

        // 发射稳定器：发射器+比较器
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.LAUNCH_STABILIZER.get())
                .requires(Items.DISPENSER)            // 发射器
                .requires(Items.COMPARATOR)           // 比较器
                .unlockedBy("has_dispenser", has(Items.DISPENSER))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "launch_stabilizer"));

        // 传送枪 C137
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PORTAL_GUN.get())
                .pattern(" W ")
                .pattern("IIL")
                .pattern("IB ")
                .define('W', Items.GLASS_BOTTLE)      // 玻璃瓶
                .define('I', Items.IRON_INGOT)        // 铁锭
                .define('L', ModItems.LAUNCH_STABILIZER.get()) // 发射稳定器
                .define('B', Items.STONE_BUTTON)      // 石头按钮
                .unlockedBy("has_launch_stabilizer", has(ModItems.LAUNCH_STABILIZER.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "portal_gun_c137"));

        // 传送枪 Prime
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PORTAL_GUN_PRIME.get())
                .pattern(" W ")
                .pattern("IIL")
                .pattern("IBI")
                .define('W', Items.GLASS_BOTTLE)
                .define('I', Items.IRON_INGOT)
                .define('L', ModItems.LAUNCH_STABILIZER.get())
                .define('B', Items.STONE_BUTTON)
                .unlockedBy("has_launch_stabilizer", has(ModItems.LAUNCH_STABILIZER.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "portal_gun_prime"));

        // 传送枪 Evil Morty
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PORTAL_GUN_EVIL_MORTY.get())
                .pattern(" W ")
                .pattern("GGL")
                .pattern("IB ")
                .define('W', Items.GLASS_BOTTLE)
                .define('G', Items.GOLD_INGOT)        // 金锭
                .define('I', Items.IRON_INGOT)
                .define('L', ModItems.LAUNCH_STABILIZER.get())
                .define('B', Items.STONE_BUTTON)
                .unlockedBy("has_launch_stabilizer", has(ModItems.LAUNCH_STABILIZER.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "portal_gun_evil_morty"));

        // 传送枪 Jr
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.PORTAL_GUN_JR.get())
                .pattern(" W ")
                .pattern(" IL")
                .pattern("IB ")
                .define('W', Items.GLASS_BOTTLE)
                .define('I', Items.IRON_INGOT)
                .define('L', ModItems.LAUNCH_STABILIZER.get())
                .define('B', Items.STONE_BUTTON)
                .unlockedBy("has_launch_stabilizer", has(ModItems.LAUNCH_STABILIZER.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "portal_gun_jr"));

        // 传送球：1传送液+1黏液球→2传送球
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.TELEPORT_BALL.get(), 2)
                .requires(ModItems.TELEPORT_FLUID.get())
                .requires(Items.SLIME_BALL)            // 黏液球
                .unlockedBy("has_teleport_fluid", has(ModItems.TELEPORT_FLUID.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "teleport_ball"));

        // 从传送球还原传送液：2传送球+1玻璃瓶
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.TELEPORT_FLUID.get())
                .requires(ModItems.TELEPORT_BALL.get(), 2)
                .requires(Items.GLASS_BOTTLE)
                .unlockedBy("has_teleport_ball", has(ModItems.TELEPORT_BALL.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "teleport_fluid_from_ball"));

        // 金色传送液：1传送液+1血水
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.GOLDEN_TELEPORT_FLUID.get())
                .requires(ModItems.TELEPORT_FLUID.get())
                .requires(ModItems.BLOOD_WATER.get())  // 血水
                .unlockedBy("has_teleport_fluid", has(ModItems.TELEPORT_FLUID.get()))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "golden_teleport_fluid"));

        // 电池：铁锭+红石粉+铁锭
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.BATTERY.get())
                .requires(Items.IRON_INGOT)
                .requires(Items.REDSTONE)
                .requires(Items.IRON_INGOT)
                .unlockedBy("has_redstone", has(Items.REDSTONE))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "battery"));
    }
}
