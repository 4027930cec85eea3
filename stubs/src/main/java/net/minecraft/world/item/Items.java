// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mods, their recipes and the host name, as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    /**
     * Each entry is a plain Item with only a stack size, so stone or the crafting table place
     * nothing and the sword and shield have no durability, unlike Minecraft.
     */
    public static final Item AIR = reg("air", 64), AMETHYST_SHARD = reg("amethyst_shard", 64), ARROW = reg("arrow", 64),
        BLAZE_POWDER = reg("blaze_powder", 64), COMPARATOR = reg("comparator", 64), CRAFTING_TABLE = reg("crafting_table", 64),
        DIAMOND = reg("diamond", 64), DISPENSER = reg("dispenser", 64), ENDER_PEARL = reg("ender_pearl", 16), FEATHER = reg("feather", 64),
        GHAST_TEAR = reg("ghast_tear", 64), GLASS_BOTTLE = reg("glass_bottle", 64), GOLD_INGOT = reg("gold_ingot", 64),
        GUNPOWDER = reg("gunpowder", 64), IRON_INGOT = reg("iron_ingot", 64), IRON_NUGGET = reg("iron_nugget", 64),
        IRON_SWORD = reg("iron_sword", 1), QUARTZ = reg("quartz", 64), REDSTONE = reg("redstone", 64), SHIELD = reg("shield", 1),
        SLIME_BALL = reg("slime_ball", 64), SNOWBALL = reg("snowball", 16), STONE = reg("stone", 64), STONE_BUTTON = reg("stone_button", 64),
        WHITE_WOOL = reg("white_wool", 64);

    private static Item reg(String name, int maxStack) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties().stacksTo(maxStack)));
    }
}
