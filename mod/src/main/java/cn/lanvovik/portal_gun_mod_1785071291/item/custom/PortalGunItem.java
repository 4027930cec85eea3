/*
 * A teleport gun item: each use spends one energy and fires a TeleportProjectile carrying the
 * destination stored on the stack, namely coordinates, a dimension index, random mode and portal
 * lifetime. Three registered items share this class. The evil variant is recognised by item
 * identity; it skips the SubAetherJammerBlock check and passes that flag to the projectile. use()
 * runs in this order: energy check on both sides, jammer check on the server, sound, projectile
 * spawn and energy decrement on the server, then stat and cooldown. The tooltip and bar read the
 * same components with the same fallbacks as use().
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.block.SubAetherJammerBlock;
import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;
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
 * 传送枪 - 可使用能量条数量的次数，每次使用消耗1格能量。
 */
public class PortalGunItem extends Item {

    /**
     * MAX_ENERGY is used only as the tooltip denominator and the bar scale; use() does not enforce
     * it.
     */
    public static final int MAX_ENERGY = 20;

    /**
     * Coordinates get no prototype component, so readers fall back to (0, 64, 0). The lifetime here
     * is the same default as the fallback in use().
     */
    public PortalGunItem(Properties properties) {
        // A new gun starts with 0 energy and dimension 0, which getDimensionName shows as the
        // overworld.
        super(properties
                .component(ModDataComponents.ENERGY.get(), 0)
                .component(ModDataComponents.DIMENSION.get(), 0)
                .component(ModDataComponents.RANDOM_MODE.get(), false)
                .component(ModDataComponents.PORTAL_LIFETIME.get(), TeleportMarkEntity.DEFAULT_LIFETIME)
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);

        // Using <= 0 means a negative stored value also counts as empty and cannot be fired.
        if (energy <= 0) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BASS, SoundSource.PLAYERS, 0.8F, 0.5F);
            if (!level.isClientSide) {
                player.displayClientMessage(
                        Component.translatable("item.portal_gun_mod_1785071291.portal_gun.no_energy_new"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        // 恶毒莫蒂的传送枪无视亚空间防扰仪
        boolean isEvilMorty = stack.is(ModItems.PORTAL_GUN_EVIL_MORTY.get());

        // 亚空间防扰仪阻止（恶毒莫蒂无视）
        if (!isEvilMorty && !level.isClientSide && SubAetherJammerBlock.isJammerInRange(level, player.blockPosition())) {
            // The jammer is checked only on the server, which returns fail before any energy is
            // spent or any projectile is spawned. The client does not evaluate the jammer.
            player.displayClientMessage(
                    Component.translatable("block.portal_gun_mod_1785071291.sub_aether_jammer.jammed"), true);
            return InteractionResultHolder.fail(stack);
        }

        // 远程传送
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.PORTAL_GUN_OPEN.get(), SoundSource.NEUTRAL, 0.8F, 1.0F);

        // The server reads the destination from the stack when firing, so later changes to the
        // components affect only later shots.
        if (!level.isClientSide) {
            int coordX = stack.getOrDefault(ModDataComponents.COORD_X.get(), 0);
            int coordY = stack.getOrDefault(ModDataComponents.COORD_Y.get(), 64);
            int coordZ = stack.getOrDefault(ModDataComponents.COORD_Z.get(), 0);
            // The dimension is stored as a plain index, 0, 1 or 2. How the projectile interprets
            // it is up to TeleportProjectile.
            int dimension = stack.getOrDefault(ModDataComponents.DIMENSION.get(), 0);
            boolean randomMode = stack.getOrDefault(ModDataComponents.RANDOM_MODE.get(), false);
            int lifetime = stack.getOrDefault(ModDataComponents.PORTAL_LIFETIME.get(), TeleportMarkEntity.DEFAULT_LIFETIME);

            TeleportProjectile projectile = new TeleportProjectile(level, player);
            projectile.setTargetCoords(coordX, coordY, coordZ);
            projectile.setDimension(dimension);
            projectile.setRandomMode(randomMode);
            projectile.setEvilMorty(isEvilMorty);
            projectile.setLifetime(lifetime);
            // This shot is faster but less accurate than the laser's, at speed 4.0 with 0.5
            // inaccuracy.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 4.0F, 0.5F);
            level.addFreshEntity(projectile);

            // Exactly one energy is spent per shot, and the value stays at or above zero because
            // of the earlier check.
            stack.set(ModDataComponents.ENERGY.get(), energy - 1);
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // A 40-tick (two-second) cooldown is applied on both sides after a shot that passes the
        // energy check.
        player.getCooldowns().addCooldown(this, 40);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        int x = stack.getOrDefault(ModDataComponents.COORD_X.get(), 0);
        int y = stack.getOrDefault(ModDataComponents.COORD_Y.get(), 64);
        int z = stack.getOrDefault(ModDataComponents.COORD_Z.get(), 0);
        int dimension = stack.getOrDefault(ModDataComponents.DIMENSION.get(), 0);
        boolean randomMode = stack.getOrDefault(ModDataComponents.RANDOM_MODE.get(), false);

        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.energy",
                energy, MAX_ENERGY));
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.coords",
                x, y, z));
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.dimension",
                getDimensionName(dimension)));
        if (randomMode) {
            tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.random_mode"));
        }
    }

    /**
     * The method returns a raw dimension id string that is passed into the tooltip. Any index
     * other than 1 or 2, for example 5, is shown as "overworld".
     */
    private String getDimensionName(int dim) {
        return switch (dim) {
            case 1 -> "the_nether";
            case 2 -> "the_end";
            default -> "overworld";
        };
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int energy = stack.getOrDefault(ModDataComponents.ENERGY.get(), 0);
        // For example, 1 energy gives 0.65, which rounds to 1, so any charge at all shows at least
        // one pixel.
        return Math.round(energy * 13.0F / MAX_ENERGY);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // The colour is always green and does not change with the charge level.
        return 0x00FF00;
    }
}
