/*
 * A charge-limited gun. use reads the ENERGY component and refuses when it is at 0. Otherwise it
 * fires a PlasmaProjectile on the server and writes back one charge less. The tooltip and the
 * durability bar both read the same component against MAX_ENERGY, and sync keeps them current on
 * the client.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.PlasmaProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.sound.ModSounds;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 等离子手枪 — 每发消耗1格能量，能量上限20，用电池补充。
 */
public class PlasmaPistolItem extends Item {

    /**
     * Denominator of the tooltip readout and the durability bar.
     */
    private static final int MAX_ENERGY = 20;

    public PlasmaPistolItem(Properties properties) {
        // Every new pistol stack starts with the component present at 0, so it is empty until
        // charged.
        super(properties.component(ModDataComponents.ENERGY.get(), 0));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);

        // Same failure as the laser gun: bass note, action-bar message, no cooldown.
        if (energy <= 0) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BASS, SoundSource.PLAYERS, 0.8F, 0.5F);
            if (!level.isClientSide) {
                player.displayClientMessage(
                        Component.translatable("item.portal_gun_mod_1785071291.plasma_pistol.no_energy"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.LASER_GUN_SHOOT.get(), SoundSource.NEUTRAL, 1.0F, 0.7F);

        if (!level.isClientSide) {
            PlasmaProjectile projectile = new PlasmaProjectile(level, player);
            // Speed 3.0 with 0.1 spread gives a fast, nearly exact shot, compared with 1.5 and 1.0
            // for thrown teleport fluid.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.0F, 0.1F);
            level.addFreshEntity(projectile);

            // Only the server lowers the count. The client sees the new value once the component
            // syncs.
            stack.set(ModDataComponents.ENERGY.get(), energy - 1);
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // The cooldown is 10 ticks, half a second at 20 ticks per second. It is set on both sides,
        // so client and server agree on when the next shot is allowed.
        player.getCooldowns().addCooldown(this, 10);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        // Reuses the portal gun's energy tooltip line, filled with the current count and
        // MAX_ENERGY.
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.energy",
                energy, MAX_ENERGY));
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        // The bar is 13 pixels wide at full charge. 20 energy gives 13, and 10 gives round(6.5) =
        // 7.
        return Math.round(energy * 13.0F / MAX_ENERGY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x55FFFF;
    }
}
