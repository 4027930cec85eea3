/*
 * Builds the mod from the loader-supplied mod event bus. Each deferred register is attached to
 * that bus so its entries are created during registration, and a listener is added that plugs the
 * recipe and item-model providers into data generation.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import cn.lanvovik.portal_gun_mod_1785071291.block.ModBlocks;
import cn.lanvovik.portal_gun_mod_1785071291.component.ModAttachments;
import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.datagen.ModItemModelProvider;
import cn.lanvovik.portal_gun_mod_1785071291.datagen.ModRecipeProvider;
import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.gui.ModCreativeTab;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;
import cn.lanvovik.portal_gun_mod_1785071291.sound.ModSounds;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Mod entry point. The @EventBusSubscriber classes (payloads, client setup, key mappings) are
 * registered by the loader, so only the deferred registers and data generation are wired here.
 */
@Mod("portal_gun_mod_1785071291")
public class PortalGunMod {

    /**
     * The loader passes in the mod's own event bus; every register below must be attached to it,
     * or its entries are never created.
     */
    public PortalGunMod(IEventBus modBus, ModContainer container) {
        // ModBlocks comes first: loading it adds the block items to ModItems.ITEMS.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModDataComponents.DATA_COMPONENTS.register(modBus);
        ModAttachments.ATTACHMENT_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModCreativeTab.CREATIVE_TABS.register(modBus);
        // The listener is bound by event class, so gatherData runs only when data generation fires
        // GatherDataEvent, not in normal play.
        modBus.addListener(GatherDataEvent.class, PortalGunMod::gatherData);
    }

    /**
     * Recipes are added only when the run includes server data, and item models only when it
     * includes client data. Both write into the same pack output.
     */
    private static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // The lookup provider is passed so that recipes can refer to registry contents while they
        // are generated.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, event.getLookupProvider()));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, event.getExistingFileHelper()));
    }
}
