/*
 * A thrown projectile that, on its first block or entity hit, sets off a power-2 explosion at its
 * own position on the server and then removes itself.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * 投掷出的高锰酸酐 — 落地即爆炸，不起火也不破坏方块。
 */
public class PermanganicProjectile extends ThrowableItemProjectile {
    private static final float EXPLOSION_POWER = 2.0F;

    public PermanganicProjectile(EntityType<? extends PermanganicProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public PermanganicProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.PERMANGANIC_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.PERMANGANIC_ANHYDRIDE.get();
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            // Passing this as the source ties the blast to the shot. false means no fire, and
            // ExplosionInteraction.NONE leaves blocks intact, while nearby entities still take
            // blast damage.
            this.level().explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_POWER, false, Level.ExplosionInteraction.NONE);
            this.discard();
        }
    }
}
