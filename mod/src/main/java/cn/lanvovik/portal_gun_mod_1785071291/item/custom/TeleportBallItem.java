/*
 * Loads balls from this stack into a Portal Gun Jr held in the other hand. It raises the gun's
 * HAS_BALL count and shrinks the stack by the same amount.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 传送球 — 另一只手拿着传送枪jr时右键装填，最多装到25颗。
 */
public class TeleportBallItem extends Item {
    /**
     * Must match PortalGunJrItem's MAX_BALLS.
     */
    private static final int MAX_BALLS = 25;

    public TeleportBallItem(Properties properties) {
        super(properties);
    }

    /**
     * Moves as many balls as fit from this stack into the Jr in the other hand. A full Jr fails;
     * without a Jr the use passes.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        ItemStack gun = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (!gun.is(ModItems.PORTAL_GUN_JR.get())) {
            return InteractionResultHolder.pass(stack);
        }

        int balls = gun.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);
        // Example: a Jr holding 20 with a stack of 16 in hand moves min(5, 16) = 5, leaving the Jr
        // at 25 and 11 balls in hand.
        int moved = Math.min(MAX_BALLS - balls, stack.getCount());
        if (moved <= 0) {
            return InteractionResultHolder.fail(stack);
        }

        // Only the server changes the gun and the stack. The client returns success without
        // touching either and gets the result through sync. Balls are taken even in creative mode.
        if (!level.isClientSide) {
            gun.set(ModDataComponents.HAS_BALL.get(), balls + moved);
            stack.shrink(moved);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
