/*
 * Registers the mod's items through one deferred register under the mod's namespace, so each
 * item's registry name is that namespace plus the string given here. Each public field holds a
 * lazy handle, and its supplier builds the item only when the register runs. Other code reaches
 * items through these handles; for example, PortalGunItem compares a stack against
 * PORTAL_GUN_EVIL_MORTY. Guns stack to 1, and the other items stack to 16 or 64.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item;

import cn.lanvovik.portal_gun_mod_1785071291.item.custom.GoldenTeleportFluidItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.LaserGunItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.PermanganicAnhydrideItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.PlasmaPistolItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.PortalGunItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.PortalGunJrItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.TeleportBallItem;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.TeleportFluidItem;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * The namespace string has to match the prefix of the translation keys the item classes use,
     * such as "item.portal_gun_mod_1785071291.laser_gun.no_energy".
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(
            "portal_gun_mod_1785071291");

    /**
     * PORTAL_GUN, PORTAL_GUN_PRIME and PORTAL_GUN_EVIL_MORTY all build the same PortalGunItem
     * class. PortalGunItem.use tells them apart only by checking whether the stack is the evil
     * variant.
     */
    public static final DeferredItem<PortalGunItem> PORTAL_GUN = registerItem("portal_gun",
            () -> new PortalGunItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<PortalGunItem> PORTAL_GUN_PRIME = registerItem("portal_gun_prime",
            () -> new PortalGunItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<PortalGunJrItem> PORTAL_GUN_JR = registerItem("portal_gun_jr",
            () -> new PortalGunJrItem(new Item.Properties().stacksTo(1)));

    /**
     * Because PortalGunItem checks item identity, this handle is what makes this gun skip the
     * jammer check and mark its projectiles as evil.
     */
    public static final DeferredItem<PortalGunItem> PORTAL_GUN_EVIL_MORTY = registerItem("portal_gun_evil_morty",
            () -> new PortalGunItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<LaserGunItem> LASER_GUN = registerItem("laser_gun",
            () -> new LaserGunItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<PlasmaPistolItem> PLASMA_PISTOL = registerItem("plasma_pistol",
            () -> new PlasmaPistolItem(new Item.Properties().stacksTo(1)));

    /**
     * BATTERY, ENDER_POWDER, LAUNCH_STABILIZER and BLOOD_WATER are plain Item instances, so they
     * carry no behaviour beyond their stack size.
     */
    public static final DeferredItem<Item> BATTERY = registerItem("battery",
            () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<TeleportBallItem> TELEPORT_BALL = registerItem("teleport_ball",
            () -> new TeleportBallItem(new Item.Properties().stacksTo(64)));

    public static final DeferredItem<PermanganicAnhydrideItem> PERMANGANIC_ANHYDRIDE = registerItem(
            "permanganic_anhydride",
            () -> new PermanganicAnhydrideItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<Item> ENDER_POWDER = registerItem("ender_powder",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredItem<TeleportFluidItem> TELEPORT_FLUID = registerItem("teleport_fluid",
            () -> new TeleportFluidItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<Item> LAUNCH_STABILIZER = registerItem("launch_stabilizer",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredItem<Item> BLOOD_WATER = registerItem("blood_water",
            () -> new Item(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<GoldenTeleportFluidItem> GOLDEN_TELEPORT_FLUID = registerItem(
            "golden_teleport_fluid",
            () -> new GoldenTeleportFluidItem(new Item.Properties().stacksTo(16)));

    /**
     * The name and supplier go straight to ITEMS.register, which stores the supplier for later.
     * The returned handle cannot give an item until the register has run during registry setup.
     */
    public static <T extends Item> DeferredItem<T> registerItem(String name,
            Supplier<T> itemSupplier) {
        return ITEMS.register(name, itemSupplier);
    }
}
