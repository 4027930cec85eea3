/*
 * A throwable item. use plays a throw sound, spawns the projectile from createProjectile on the
 * server, records the use stat, and takes one item unless the player is in creative. Subclasses
 * change only what is thrown, by overriding createProjectile.
 */
package cn.lanvovik.portal_gun_mod_1785071291.item.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportFluidProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 传送液 — 投掷后把自己传送到落点；也是传送枪的填充物。
 */
public class TeleportFluidItem extends Item {

    public TeleportFluidItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SPLASH_POTION_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);

        if (!level.isClientSide) {
            ThrowableItemProjectile projectile = createProjectile(level, player);
            // Speed 1.5 with spread 1.0 gives a lob with noticeable scatter, unlike the plasma
            // pistol's 3.0 and 0.1.
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(projectile);
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        if (!player.getAbilities().instabuild) {
            // The stack shrinks on both sides, so the held count updates at once on the client
            // too.
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * Called only from the server branch of use. PermanganicAnhydrideItem overrides it to throw a
     * PermanganicProjectile.
     */
    protected ThrowableItemProjectile createProjectile(Level level, Player player) {
        return new TeleportFluidProjectile(level, player);
    }
}
