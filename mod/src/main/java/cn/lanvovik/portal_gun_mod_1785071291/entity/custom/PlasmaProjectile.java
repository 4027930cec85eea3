/*
 * A LaserProjectile whose damage both constructors fix at 8. A shot loaded from a save afterwards
 * takes its Damage tag, which readAdditionalSaveData writes over this value.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 等离子弹 — 与激光同样无重力直线飞行，固定8点伤害。
 */
public class PlasmaProjectile extends LaserProjectile {
    private static final int DAMAGE = 8;

    public PlasmaProjectile(EntityType<? extends PlasmaProjectile> entityType, Level level) {
        super(entityType, level);
        this.setDamage(DAMAGE);
    }

    public PlasmaProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.PLASMA_PROJECTILE.get(), shooter, level);
        this.setDamage(DAMAGE);
    }
}
