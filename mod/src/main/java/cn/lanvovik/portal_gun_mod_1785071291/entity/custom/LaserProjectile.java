/*
 * A shot that flies straight, hurts the entity it hits, and disappears on its first hit of any
 * kind or once it is MAX_AGE ticks old. Damage lives in a plain field set through setDamage. It is
 * stored in the save tag but not in synced entity data. PlasmaProjectile reuses all of this
 * through the protected constructor.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * 激光 — 无重力直线飞行，伤害由激光枪设定。
 */
public class LaserProjectile extends ThrowableProjectile {
    /**
     * Ticks of flight before an unspent shot disappears.
     */
    private static final int MAX_AGE = 100;

    /**
     * This is the damage used when the shooter never calls setDamage. A save without a Damage key
     * loads as 0.
     */
    private int damage = 5;

    public LaserProjectile(EntityType<? extends LaserProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    public LaserProjectile(Level level, LivingEntity shooter) {
        this(ModEntities.LASER_PROJECTILE.get(), shooter, level);
    }

    protected LaserProjectile(EntityType<? extends LaserProjectile> entityType, LivingEntity shooter, Level level) {
        super(entityType, shooter, level);
        this.setNoGravity(true);
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // The age check comes after super.tick has moved the shot and handled any collision, so a
        // hit on the last tick still counts.
        if (!this.level().isClientSide && this.tickCount >= MAX_AGE) {
            this.discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // getOwner can be null, for example when the shooter is no longer loaded. The thrown
        // damage source then has no owner.
        result.getEntity().hurt(this.damageSources().thrown(this, this.getOwner()), this.damage);
    }

    @Override
    protected void onHit(HitResult result) {
        // super.onHit dispatches to onHitEntity first, so damage is dealt before the shot is
        // removed.
        super.onHit(result);
        if (!this.level().isClientSide) {
            this.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Damage", this.damage);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.damage = tag.getInt("Damage");
    }
}
