/*
 * A plain item whose isFoil always returns true, so every stack of it shows the enchantment glint.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 金色传送液 — 恶毒莫蒂传送枪的填充物，带附魔光效。
 */
public class GoldenTeleportFluidItem extends Item {

    public GoldenTeleportFluidItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
