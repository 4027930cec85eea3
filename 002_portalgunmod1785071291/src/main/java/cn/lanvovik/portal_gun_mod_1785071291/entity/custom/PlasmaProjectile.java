package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * 等离子弹 — 无重力直线飞行，固定8点伤害。
 */
public class PlasmaProjectile extends ThrowableProjectile {
    private static final int MAX_AGE = 100;
    private static final float DAMAGE = 8.0F;

    public PlasmaProjectile(EntityType<? extends PlasmaProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    public PlasmaProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.PLASMA_PROJECTILE.get(), shooter, level);
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide && this.tickCount >= MAX_AGE) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), DAMAGE);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            this.discard();
        }
    }
}
