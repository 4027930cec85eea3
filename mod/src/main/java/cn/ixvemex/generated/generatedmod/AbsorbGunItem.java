/*
 * Implements a hand-held item that fires AbsorbedBulletEntity projectiles, drawing on a round
 * count stored in the stack's custom data. ammo and setAmmo read and write that count and clamp it
 * at zero. Each successful server-side use spends one round, starts a short cooldown and shows the
 * remaining count on the action bar. heldGun finds such an item in either hand, checking the main
 * hand first.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public final class AbsorbGunItem extends Item {
    private static final String AMMO = "AbsorbedRounds";
    public AbsorbGunItem(Properties properties) { super(properties); }

    /**
     * Stacks of any other item report zero. An absent key also reads as zero, because getInt
     * yields 0 for it, and a negative stored value is clamped up to zero.
     */
    public static int ammo(ItemStack stack) {
        return stack.getItem() instanceof AbsorbGunItem
                ? Math.max(0, stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(AMMO))
                : 0;
    }

    public static void setAmmo(ItemStack stack, int ammo) {
        // Negative inputs are stored as zero.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(AMMO, Math.max(0, ammo)));
    }

    public static ItemStack heldGun(Player player) {
        if (player.getMainHandItem().getItem() instanceof AbsorbGunItem) return player.getMainHandItem();
        if (player.getOffhandItem().getItem() instanceof AbsorbGunItem) return player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Downed players and items still on cooldown fail on both sides before any ammo is read.
        if (SelfHealingManager.isDowned(player)) return InteractionResultHolder.fail(stack);
        if (player.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);
        if (!level.isClientSide && player instanceof ServerPlayer) {
            int ammo = ammo(stack);
            // An empty item shows a notice and gets a 6-tick cooldown, which throttles repeated
            // empty clicks.
            if (ammo == 0) {
                player.displayClientMessage(Component.translatable("message.generated_mod.absorb_empty"), true);
                player.getCooldowns().addCooldown(this, 6);
                return InteractionResultHolder.fail(stack);
            }
            AbsorbedBulletEntity projectile = new AbsorbedBulletEntity(level, player);
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0F, 4.2F, 0.25F);
            // If the level refuses the projectile, the shot is abandoned before the count is
            // decremented, so no round is lost.
            if (!level.addFreshEntity(projectile)) return InteractionResultHolder.fail(stack);
            // Example: with 3 rounds stored, 2 are written back and the message reports 2. The
            // cooldown then blocks the next shot for 5 ticks.
            setAmmo(stack, ammo - 1);
            player.getCooldowns().addCooldown(this, 5);
            level.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_BLAST,
                    SoundSource.PLAYERS, 0.65F, 1.7F);
            player.displayClientMessage(Component.translatable("message.generated_mod.absorb_ammo", ammo - 1), true);
            ((ServerPlayer) player).inventoryMenu.broadcastChanges();
        }
        // None of the ammo logic runs on the client. sidedSuccess returns a swinging success there
        // and a consume result on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The first tooltip line shows the current round count, using the same translation key as
        // the firing message.
        tooltip.add(Component.translatable("message.generated_mod.absorb_ammo", ammo(stack))
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("tooltip.generated_mod.absorb_gun").withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
