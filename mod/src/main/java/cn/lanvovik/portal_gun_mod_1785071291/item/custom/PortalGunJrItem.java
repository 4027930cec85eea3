/*
 * A ball-fed version of the teleport gun. Each use spends one ball counted in the HAS_BALL
 * component instead of energy. The shot itself matches PortalGunItem: the same destination
 * components, fallbacks, speed and cooldown. One difference is that the jammer check always
 * applies and no evil flag is passed. Another is that the tooltip and bar show the count against
 * 25, and the bar colour turns from green to yellow to red as the count falls.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.block.SubAetherJammerBlock;
import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportProjectile;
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
 * 传送枪jr — 每次使用消耗1颗传送球。
 * 上限25颗传送球。
 */
public class PortalGunJrItem extends Item {

    /**
     * MAX_BALLS scales the tooltip, bar width and bar colour. use() does not cap HAS_BALL at this
     * value.
     */
    private static final int MAX_BALLS = 25;

    /**
     * Ammunition is a ball count in HAS_BALL rather than energy. Coordinates again rely on the (0,
     * 64, 0) fallbacks, and the lifetime is the same default as the fallback in use().
     */
    public PortalGunJrItem(Properties properties) {
        // A new Jr gun starts with no balls, so it fails until HAS_BALL is raised.
        super(properties
                .component(ModDataComponents.HAS_BALL.get(), 0)
                .component(ModDataComponents.DIMENSION.get(), 0)
                .component(ModDataComponents.RANDOM_MODE.get(), false)
                .component(ModDataComponents.PORTAL_LIFETIME.get(), TeleportMarkEntity.DEFAULT_LIFETIME)
        );
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int ballCount = stack.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);

        // With no balls, both sides fail, so no cooldown is added and no stat is recorded.
        if (ballCount <= 0) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BASS, SoundSource.PLAYERS, 0.8F, 0.5F);
            if (!level.isClientSide) {
                player.displayClientMessage(
                        Component.translatable("item.portal_gun_mod_1785071291.portal_gun_jr.no_ball"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        // 亚空间防扰仪阻止
        if (!level.isClientSide && SubAetherJammerBlock.isJammerInRange(level, player.blockPosition())) {
            // There is no identity exemption here, so a jammer in range blocks every Jr gun on the
            // server before a ball is spent.
            player.displayClientMessage(
                    Component.translatable("block.portal_gun_mod_1785071291.sub_aether_jammer.jammed"), true);
            return InteractionResultHolder.fail(stack);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                ModSounds.PORTAL_GUN_OPEN.get(), SoundSource.NEUTRAL, 0.8F, 1.0F);

        if (!level.isClientSide) {
            int coordX = stack.getOrDefault(ModDataComponents.COORD_X.get(), 0);
            int coordY = stack.getOrDefault(ModDataComponents.COORD_Y.get(), 64);
            int coordZ = stack.getOrDefault(ModDataComponents.COORD_Z.get(), 0);
            int dimension = stack.getOrDefault(ModDataComponents.DIMENSION.get(), 0);
            boolean randomMode = stack.getOrDefault(ModDataComponents.RANDOM_MODE.get(), false);
            int lifetime = stack.getOrDefault(ModDataComponents.PORTAL_LIFETIME.get(), TeleportMarkEntity.DEFAULT_LIFETIME);

            // Unlike PortalGunItem, this never calls setEvilMorty, so the projectile keeps
            // whatever default TeleportProjectile has.
            TeleportProjectile projectile = new TeleportProjectile(level, player);
            projectile.setTargetCoords(coordX, coordY, coordZ);
            projectile.setDimension(dimension);
            projectile.setRandomMode(randomMode);
            projectile.setLifetime(lifetime);
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 4.0F, 0.5F);
            level.addFreshEntity(projectile);

            // Consume 1 ball
            stack.set(ModDataComponents.HAS_BALL.get(), ballCount - 1);
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // The same 40-tick cooldown as the main gun applies, but only after a shot that passes the
        // ball check.
        player.getCooldowns().addCooldown(this, 40);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int ballCount = stack.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);
        int x = stack.getOrDefault(ModDataComponents.COORD_X.get(), 0);
        int y = stack.getOrDefault(ModDataComponents.COORD_Y.get(), 64);
        int z = stack.getOrDefault(ModDataComponents.COORD_Z.get(), 0);
        int dimension = stack.getOrDefault(ModDataComponents.DIMENSION.get(), 0);
        boolean randomMode = stack.getOrDefault(ModDataComponents.RANDOM_MODE.get(), false);

        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun_jr.ball_count",
                ballCount, MAX_BALLS));
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.coords",
                x, y, z));
        tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.dimension",
                getDimensionName(dimension)));
        if (randomMode) {
            tooltip.add(Component.translatable("item.portal_gun_mod_1785071291.portal_gun.random_mode"));
        }
    }

    /**
     * This is the same index-to-id mapping as in PortalGunItem, so the two tooltips agree for the
     * same DIMENSION value.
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
        int ballCount = stack.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);
        // The multiplication happens in float before dividing, so for example 10 balls gives
        // 130/25 = 5.2, which rounds to 5.
        return Math.round(13.0F * ballCount / MAX_BALLS);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        int ballCount = stack.getOrDefault(ModDataComponents.HAS_BALL.get(), 0);
        float ratio = (float) ballCount / MAX_BALLS;
        // With 25 as the divisor, 0 to 6 balls (below 0.25) show red, 7 to 12 show yellow (12/25 =
        // 0.48), and 13 or more show green.
        if (ratio < 0.25F) return 0xFF5555;
        if (ratio < 0.5F) return 0xFFFF55;
        return 0x00FF00;
    }
}
