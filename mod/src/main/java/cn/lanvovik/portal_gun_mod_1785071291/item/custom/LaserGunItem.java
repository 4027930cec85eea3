/*
 * A laser weapon item that spends stored energy on each shot, where the cost grows with the damage
 * level the stack is set to. Energy and damage live in data components on the stack, and the
 * constructor sets their defaults. use() reads both values, gets the cost from energyCost, and on
 * the server spawns a LaserProjectile and subtracts the cost. nextDamage gives the 5→40 cycle for
 * changing LASER_DAMAGE; it is not called within this class. The tooltip and the bar read the same
 * components with the same fallbacks, so the energy they show is the value use() checks.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.LaserProjectile;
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
 * 激光枪 — 消耗能量发射激光，伤害越高消耗的能量越多。
 * 能量上限20，伤害从5开始，最高40。
 */
public class LaserGunItem extends Item {

    /**
     * In this class MAX_ENERGY only scales the tooltip and the bar; use() never clamps energy to
     * it.
     */
    public static final int MAX_ENERGY = 20;
    public static final int DEFAULT_DAMAGE = 5;
    public static final int MAX_DAMAGE = 40;
    /**
     * The step is both the gap between damage levels and the divisor for cost. With 5 and 40 that
     * gives eight levels costing 1 to 8 energy, so a full 20 allows 20 shots at damage 5 or 2
     * shots at damage 40.
     */
    public static final int DAMAGE_STEP = 5;

    public LaserGunItem(Properties properties) {
        // A newly created gun starts at 0 energy and damage 5, so it cannot fire until it is
        // charged.
        super(properties
                .component(ModDataComponents.ENERGY.get(), 0)
                .component(ModDataComponents.LASER_DAMAGE.get(), DEFAULT_DAMAGE)
        );
    }

    /** 根据当前伤害计算能量消耗，向上取整（5→1, 10→2, 15→3, ...） */
    public static int energyCost(int damage) {
        // Dividing as a double lets values between steps round up: damage 7 gives 1.4, which ceil
        // turns into 2.
        return (int) Math.ceil(damage / (double) DAMAGE_STEP);
    }

    /** 计算下一档伤害（5→10→15→...→40→5） */
    public static int nextDamage(int current) {
        int next = current + DAMAGE_STEP;
        // The check is strict, so 35 steps to 40, while 40 would become 45 and wraps to 5. A value
        // off the grid such as 38 gives 43 and also wraps to 5.
        return next > MAX_DAMAGE ? DEFAULT_DAMAGE : next;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        int currentDamage = stack.getOrDefault(ModDataComponents.LASER_DAMAGE.get(), DEFAULT_DAMAGE);
        int cost = energyCost(currentDamage);

        // This check runs on both sides, so the client also returns fail. Neither side then spends
        // energy, adds a cooldown or records a stat.
        if (energy < cost) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BASS, SoundSource.PLAYERS, 0.8F, 0.5F);
            if (!level.isClientSide) {
                // The message is sent only from the server so it is not shown twice. Passing true
                // puts it on the action bar instead of in chat.
                player.displayClientMessage(
                        Component.translatable("item.portal_gun_mod_1785071291.laser_gun.no_energy"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.LASER_GUN_SHOOT.get(), SoundSource.NEUTRAL, 1.0F, 1.0F);

        // Spawning the projectile and spending energy happen only on the server. energy - cost
        // cannot go below zero because of the check above.
        if (!level.isClientSide) {
            LaserProjectile projectile = new LaserProjectile(level, player);
            projectile.setDamage(currentDamage);
            // The projectile leaves at speed 3.5 with 0.1 inaccuracy, in the direction the player
            // faces.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.5F, 0.1F);
            level.addFreshEntity(projectile);

            stack.set(ModDataComponents.ENERGY.get(), energy - cost);
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // 10 ticks is half a second, applied on both sides after a successful shot.
        player.getCooldowns().addCooldown(this, 10);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        int currentDamage = stack.getOrDefault(ModDataComponents.LASER_DAMAGE.get(), DEFAULT_DAMAGE);

        // This line reuses the portal gun's energy translation key with the laser gun's own
        // maximum.
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.energy",
                energy, MAX_ENERGY));
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.laser_gun.damage",
                currentDamage));
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        // 13 is the full bar width. For example, 10 energy gives 10*13/20 = 6.5, which rounds to
        // 7.
        return Math.round(energy * 13.0F / MAX_ENERGY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0xFF4444;
    }
}
