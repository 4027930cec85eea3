/*
 * Handles client-side events for the guns. During setup it registers item model properties that
 * turn a stack's data component counts into 0 or 1, so the item model can switch appearance. Each
 * client tick it drains the three key mappings from ModKeyMappings. For each press it checks the
 * items held in the main hand and off hand, and then either opens CoordinateScreen or sends a
 * payload to the server. The payloads are built with no arguments, so the client only signals that
 * the key was pressed.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.gui.CoordinateScreen;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.RefillPortalGunPayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SetLaserDamagePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 客户端事件处理
 */
@EventBusSubscriber(modid = "portal_gun_mod_1785071291", value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Registration is deferred with enqueueWork because client setup can run in parallel with
        // other mods, while ItemProperties registration must happen on the main thread.
        event.enqueueWork(() -> {
            // 注册物品属性：充能状态（高亮）
            ItemProperties.register(
                    ModItems.PORTAL_GUN.get(),
                    ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "charged"),
                    (stack, level, entity, seed) -> {
                        // If the stack has no ENERGY component, the value counts as 0. For
                        // example, energy 0 returns 0.0, and energy 7 returns 1.0.
                        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
                        return energy > 0 ? 1.0F : 0.0F;
                    }
            );

            // 注册物品属性：Prime 版本充能状态
            ItemProperties.register(
                    ModItems.PORTAL_GUN_PRIME.get(),
                    ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "charged"),
                    (stack, level, entity, seed) -> {
                        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
                        return energy > 0 ? 1.0F : 0.0F;
                    }
            );

            // 注册物品属性：Jr. 版本充能状态（传送球）
            ItemProperties.register(
                    ModItems.PORTAL_GUN_JR.get(),
                    ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "has_ball"),
                    (stack, level, entity, seed) -> {
                        // The Jr. variant uses a different property name and reads the HAS_BALL
                        // count instead of ENERGY, with the same rule that any positive count
                        // returns 1.0.
                        int ballCount = stack.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);
                        return ballCount > 0 ? 1.0F : 0.0F;
                    }
            );

            // 注册物品属性：Evil Morty 版本充能状态
            ItemProperties.register(
                    ModItems.PORTAL_GUN_EVIL_MORTY.get(),
                    ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "charged"),
                    (stack, level, entity, seed) -> {
                        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
                        return energy > 0 ? 1.0F : 0.0F;
                    }
            );
        });
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, or with any screen already open, the method returns before any click is
        // consumed.
        if (mc.player == null || mc.screen != null) return;

        // The while loop drains every press queued since the last tick, so each press is checked
        // once. The screen opens if either hand holds any of the four portal gun variants.
        while (ModKeyMappings.OPEN_COORDINATE_GUI.get().consumeClick()) {
            // 仅在玩家持有传送枪时打开界面
            if (mc.player.getMainHandItem().is(ModItems.PORTAL_GUN.get())
                    || mc.player.getOffhandItem().is(ModItems.PORTAL_GUN.get())
                    || mc.player.getMainHandItem().is(ModItems.PORTAL_GUN_PRIME.get())
                    || mc.player.getOffhandItem().is(ModItems.PORTAL_GUN_PRIME.get())
                    || mc.player.getMainHandItem().is(ModItems.PORTAL_GUN_JR.get())
                    || mc.player.getOffhandItem().is(ModItems.PORTAL_GUN_JR.get())
                    || mc.player.getMainHandItem().is(ModItems.PORTAL_GUN_EVIL_MORTY.get())
                    || mc.player.getOffhandItem().is(ModItems.PORTAL_GUN_EVIL_MORTY.get())) {
                mc.setScreen(new CoordinateScreen());
            }
        }

        // 检查填充流体按键
        while (ModKeyMappings.REFILL_FLUID.get().consumeClick()) {
            // The main hand takes priority, and the off hand is checked only when the main hand
            // does not hold a refillable gun. For example, a sword in the main hand and a laser
            // gun in the off hand still sends the payload.
            ItemStack gun = mc.player.getMainHandItem();
            if (!isRefillableGun(gun)) {
                gun = mc.player.getOffhandItem();
            }
            if (isRefillableGun(gun)) {
                // One payload is sent per queued press.
                PacketDistributor.sendToServer(new RefillPortalGunPayload());
            }
        }

        // 检查激光枪伤害设置按键
        while (ModKeyMappings.SET_LASER_DAMAGE.get().consumeClick()) {
            // This uses the same main-hand-then-off-hand order as refilling, but matches only the
            // laser gun.
            ItemStack gun = mc.player.getMainHandItem();
            if (!isLaserGun(gun)) {
                gun = mc.player.getOffhandItem();
            }
            if (isLaserGun(gun)) {
                PacketDistributor.sendToServer(new SetLaserDamagePayload());
            }
        }
    }

    /**
     * 检查是否是激光枪
     */
    private static boolean isLaserGun(ItemStack stack) {
        return stack.is(ModItems.LASER_GUN.get());
    }

    /**
     * 检查是否是可填充的枪（传送枪、激光枪、等离子手枪）
     */
    private static boolean isRefillableGun(ItemStack stack) {
        // This list leaves out PORTAL_GUN_JR, even though holding the Jr. variant still lets the
        // coordinate screen open.
        return stack.is(ModItems.PORTAL_GUN.get())
                || stack.is(ModItems.PORTAL_GUN_PRIME.get())
                || stack.is(ModItems.PORTAL_GUN_EVIL_MORTY.get())
                || stack.is(ModItems.LASER_GUN.get())
                || stack.is(ModItems.PLASMA_PISTOL.get());
    }
}
