package cn.ixvemex.generated.generatedmod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A round fired by the absorb gun. It shows as an iron nugget, deals 6 damage from its owner and
 * is gone after its first hit.
 */
public final class AbsorbedBulletEntity extends ThrowableItemProjectile {
    AbsorbedBulletEntity(EntityType<? extends AbsorbedBulletEntity> type, Level level) {
        super(type, level);
    }

    public AbsorbedBulletEntity(Level level, LivingEntity shooter) {
        super(GeneratedMod.ABSORBED_BULLET.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.IRON_NUGGET;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurt(damageSources().thrown(this, getOwner()), 6.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            discard();
        }
    }
}
