/*
 * Registers one creative-mode tab in the mod's namespace that lists the portal guns, other
 * weapons, materials and a block in a fixed order. As with any DeferredRegister, CREATIVE_TABS has
 * to be registered on the mod event bus before the tab exists. The builder lambda runs only when
 * the registry event fires.
 */
package cn.lanvovik.portal_gun_mod_1785071291.gui;

import cn.lanvovik.portal_gun_mod_1785071291.block.ModBlocks;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {
    /**
     * Deferred register for creative tabs under the mod id. Its entries are created when NeoForge
     * fires the registry event, not when this class loads.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "portal_gun_mod_1785071291");

    /**
     * Places the tab after the vanilla combat tab. The icon supplier is called lazily, so the
     * portal gun item is already registered by the time the tab is drawn.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PORTAL_GUN_TAB = CREATIVE_TABS.register("portal_gun_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.portal_gun_mod_1785071291"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.PORTAL_GUN.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Items appear in exactly this order. An item must be accepted here to
                        // show in this tab.
                        output.accept(ModItems.PORTAL_GUN.get());
                        output.accept(ModItems.PORTAL_GUN_PRIME.get());
                        output.accept(ModItems.PORTAL_GUN_EVIL_MORTY.get());
                        output.accept(ModItems.PORTAL_GUN_JR.get());
                        output.accept(ModItems.LASER_GUN.get());
                        output.accept(ModItems.PLASMA_PISTOL.get());
                        output.accept(ModItems.BATTERY.get());
                        output.accept(ModItems.TELEPORT_BALL.get());
                        output.accept(ModItems.PERMANGANIC_ANHYDRIDE.get());
                        output.accept(ModItems.ENDER_POWDER.get());
                        output.accept(ModItems.TELEPORT_FLUID.get());
                        output.accept(ModItems.GOLDEN_TELEPORT_FLUID.get());
                        output.accept(ModItems.LAUNCH_STABILIZER.get());
                        output.accept(ModItems.BLOOD_WATER.get());
                        output.accept(ModBlocks.SUB_AETHER_JAMMER.get());
                    })
                    .build());
}
