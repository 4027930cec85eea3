/*
 * Registers the mod's custom network payloads and handles them: four client-to-server requests
 * that change data components on a gun the player holds or carries, and two server-to-client syncs
 * that mirror laser damage and a forced lying pose on the client. Each server handler first picks
 * a target stack. It checks the main hand, then the off hand, and for the coordinate payloads
 * every inventory slot as well. If no matching item is found, the handler does nothing. A laser
 * damage change is answered with a sync payload, so the client's copy of the gun follows the
 * server's value.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;
import cn.lanvovik.portal_gun_mod_1785071291.item.custom.LaserGunItem;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.RefillPortalGunPayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SaveCoordinatePayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SetLaserDamagePayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SyncLaserDamagePayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SyncSurgeryLyingPayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.UpdateCoordinatesPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The annotation lets the event system call the static register method below when payload handlers
 * are registered.
 */
@EventBusSubscriber(modid = "portal_gun_mod_1785071291")
public class ModPayloads {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All six payloads share version "1", and each is registered by pairing its TYPE id with
        // its codec and a handler.
        PayloadRegistrar registrar = event.registrar("1");
        // The first four travel client to server, so context.player() in their handlers is the
        // sending player.
        registrar.playToServer(UpdateCoordinatesPayload.TYPE, UpdateCoordinatesPayload.STREAM_CODEC, ModPayloads::handleUpdateCoords);
        registrar.playToServer(SaveCoordinatePayload.TYPE, SaveCoordinatePayload.STREAM_CODEC, ModPayloads::handleSaveCoordinate);
        registrar.playToServer(RefillPortalGunPayload.TYPE, RefillPortalGunPayload.STREAM_CODEC, ModPayloads::handleRefillPortalGun);
        registrar.playToServer(SetLaserDamagePayload.TYPE, SetLaserDamagePayload.STREAM_CODEC, ModPayloads::handleSetLaserDamage);
        // These two travel server to client, so context.player() in their handlers is the local
        // client player.
        registrar.playToClient(SyncLaserDamagePayload.TYPE, SyncLaserDamagePayload.STREAM_CODEC, ModPayloads::handleSyncLaserDamage);
        registrar.playToClient(SyncSurgeryLyingPayload.TYPE, SyncSurgeryLyingPayload.STREAM_CODEC, ModPayloads::handleSyncSurgeryLying);
    }

    /**
     * Cycles the laser gun's damage. The server picks the next value by passing the stored damage
     * to LaserGunItem.nextDamage, or LaserGunItem.DEFAULT_DAMAGE when the stack has none yet, so
     * the client never supplies the number.
     */
    private static void handleSetLaserDamage(SetLaserDamagePayload payload, IPayloadContext context) {
        Player player = context.player();
        if (player == null)
            return;
        // The main hand wins, and the off hand is checked only when the main hand holds no laser
        // gun; with neither, the request is dropped.
        ItemStack gun = player.getMainHandItem();
        if (!gun.is(ModItems.LASER_GUN.get()))
            gun = player.getOffhandItem();
        if (!gun.is(ModItems.LASER_GUN.get()))
            return;
        // An effectively final copy of the chosen stack, so the queued lambda can capture it; gun
        // itself is reassigned above.
        ItemStack target = gun;
        context.enqueueWork(() -> {
            int current = target.getOrDefault(ModDataComponents.LASER_DAMAGE.get(), LaserGunItem.DEFAULT_DAMAGE);
            int next = LaserGunItem.nextDamage(current);
            target.set(ModDataComponents.LASER_DAMAGE.get(), next);
            // The overlay flag is true, so the new damage shows in the action bar rather than in
            // chat.
            player.displayClientMessage(Component.translatable("item.portal_gun_mod_1785071291.laser_gun.damage_set", next), true);
            // The reply goes back to the sender as SyncLaserDamagePayload, which
            // handleSyncLaserDamage applies on that client.
            context.reply(new SyncLaserDamagePayload(next));
        });
    }

    /**
     * On the client, writes the server's damage onto whichever laser gun the local player holds,
     * using the same main-then-off-hand order as the server. If neither hand holds one, the value
     * is discarded.
     */
    private static void handleSyncLaserDamage(SyncLaserDamagePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player == null)
                return;
            ItemStack gun = player.getMainHandItem();
            if (!gun.is(ModItems.LASER_GUN.get()))
                gun = player.getOffhandItem();
            if (gun.is(ModItems.LASER_GUN.get())) {
                gun.set(ModDataComponents.LASER_DAMAGE.get(), payload.damage());
            }
        });
    }

    /**
     * A true lying flag forces the swimming pose, which lays the player flat. False passes null,
     * which clears the forced pose so normal pose selection resumes.
     */
    private static void handleSyncSurgeryLying(SyncSurgeryLyingPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player != null)
                player.setForcedPose(payload.lying() ? Pose.SWIMMING : null);
        });
    }

    /**
     * Matches the four portal gun variants. The laser gun and plasma pistol are not included, so
     * the coordinate handlers skip them.
     */
    private static boolean isPortalGun(ItemStack stack) {
        return stack.is(ModItems.PORTAL_GUN.get()) || stack.is(ModItems.PORTAL_GUN_PRIME.get())
                || stack.is(ModItems.PORTAL_GUN_JR.get()) || stack.is(ModItems.PORTAL_GUN_EVIL_MORTY.get());
    }

    /**
     * Matches guns that take energy refills. Unlike isPortalGun, it includes the laser gun and
     * plasma pistol and leaves out PORTAL_GUN_JR.
     */
    private static boolean isRefillableGun(ItemStack stack) {
        return stack.is(ModItems.PORTAL_GUN.get()) || stack.is(ModItems.PORTAL_GUN_PRIME.get())
                || stack.is(ModItems.PORTAL_GUN_EVIL_MORTY.get()) || stack.is(ModItems.LASER_GUN.get())
                || stack.is(ModItems.PLASMA_PISTOL.get());
    }

    /**
     * The plasma pistol takes a battery and the Evil Morty gun takes golden fluid. Every other
     * refillable gun, including the laser gun, takes plain teleport fluid.
     */
    private static Item refillItemForGun(ItemStack gun) {
        if (gun.is(ModItems.PLASMA_PISTOL.get())) return ModItems.BATTERY.get();
        if (gun.is(ModItems.PORTAL_GUN_EVIL_MORTY.get())) return ModItems.GOLDEN_TELEPORT_FLUID.get();
        return ModItems.TELEPORT_FLUID.get();
    }

    /**
     * Uses the same branches as refillItemForGun, so the message always names the item that was
     * consumed.
     */
    private static String refillMessageForGun(ItemStack gun) {
        if (gun.is(ModItems.PLASMA_PISTOL.get())) return "item.portal_gun_mod_1785071291.plasma_pistol.refilled";
        if (gun.is(ModItems.PORTAL_GUN_EVIL_MORTY.get())) return "item.portal_gun_mod_1785071291.golden_teleport_fluid.refilled";
        return "item.portal_gun_mod_1785071291.teleport_fluid.refilled";
    }

    /**
     * Tops a held gun's ENERGY up to 20. Players with instabuild refill for free, while others
     * spend one refill item found in the inventory. A gun already at 20 or above, or no matching
     * item, leaves everything unchanged.
     */
    private static void handleRefillPortalGun(RefillPortalGunPayload payload, IPayloadContext context) {
        Player player = context.player();
        if (player == null)
            return;

        ItemStack gun = player.getMainHandItem();
        if (!isRefillableGun(gun)) {
            gun = player.getOffhandItem();
        }
        if (!isRefillableGun(gun))
            return;

        // Missing energy counts as 0, so a gun that has never been charged can still be refilled.
        int currentEnergy = gun.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        if (currentEnergy >= 20)
            return;

        if (player.getAbilities().instabuild) {
            gun.set(ModDataComponents.ENERGY.get(), 20);
            // The null player argument makes the level send the sound to nearby players, the
            // sender included.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.0f);
            player.displayClientMessage(Component.translatable(refillMessageForGun(gun)), true);
            return;
        }

        Item requiredItem = refillItemForGun(gun);

        // Consume one matching refill item from inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Slots are scanned in index order, and the first stack of the required item is used;
            // the break below means only one item is ever taken.
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(requiredItem)) {
                // For any stored energy from 0 to 19 this lands on 20: for example, 5 + 20 = 25,
                // capped to 20.
                gun.set(ModDataComponents.ENERGY.get(), Math.min(currentEnergy + 20, 20));
                invStack.shrink(1);
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.0f);
                player.displayClientMessage(Component.translatable(refillMessageForGun(gun)), true);
                break;
            }
        }
    }

    /**
     * Copies the payload's coordinates, dimension, random mode and portal lifetime onto the first
     * portal gun found. The search covers the main hand, then the off hand, then inventory slots
     * in order.
     */
    private static void handleUpdateCoords(UpdateCoordinatesPayload payload, IPayloadContext context) {
        Player player = context.player();
        if (player != null) {
            // Check main hand first
            ItemStack stack = player.getMainHandItem();
            if (!isPortalGun(stack)) {
                stack = player.getOffhandItem();
            }
            // If not found in hands, search inventory
            if (!isPortalGun(stack)) {
                // The first portal gun in slot order wins, and any later ones are left untouched.
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack invStack = player.getInventory().getItem(i);
                    if (isPortalGun(invStack)) {
                        stack = invStack;
                        break;
                    }
                }
            }
            // With no portal gun anywhere, the update is dropped without any message.
            if (isPortalGun(stack)) {
                stack.set(ModDataComponents.COORD_X.get(), payload.x());
                stack.set(ModDataComponents.COORD_Y.get(), payload.y());
                stack.set(ModDataComponents.COORD_Z.get(), payload.z());
                stack.set(ModDataComponents.DIMENSION.get(), payload.dimension());
                stack.set(ModDataComponents.RANDOM_MODE.get(), payload.randomMode());
                stack.set(ModDataComponents.PORTAL_LIFETIME.get(), payload.lifetimeTicks());
            }
        }
    }

    /**
     * Appends the payload's coordinate to the gun's saved list, using the same hand-then-inventory
     * search as handleUpdateCoords. Duplicates are not filtered, so saving the same point twice
     * stores it twice.
     */
    private static void handleSaveCoordinate(SaveCoordinatePayload payload, IPayloadContext context) {
        Player player = context.player();
        if (player != null) {
            ItemStack stack = player.getMainHandItem();
            if (!isPortalGun(stack)) {
                stack = player.getOffhandItem();
            }
            if (!isPortalGun(stack)) {
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack invStack = player.getInventory().getItem(i);
                    if (isPortalGun(invStack)) {
                        stack = invStack;
                        break;
                    }
                }
            }
            if (isPortalGun(stack)) {
                // An absent component starts from an empty list. The list is copied, extended and
                // set back, so the stack's component value is replaced rather than changed in
                // place.
                List<SavedCoordinate> existing = stack.getOrDefault(ModDataComponents.SAVED_COORDINATES.get(), new ArrayList<>());
                List<SavedCoordinate> updated = new ArrayList<>(existing);
                updated.add(payload.coord());
                stack.set(ModDataComponents.SAVED_COORDINATES.get(), updated);
            }
        }
    }
}
