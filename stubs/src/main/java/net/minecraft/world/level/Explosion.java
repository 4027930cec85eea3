// Stand-in for Minecraft's net.minecraft.world.level.Explosion: hurts and pushes the entities in range (blocks are left as they are).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.*;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator calculator;
    private final double x, y, z;
    private final float radius;

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                     double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius;
        this.damageSource = damageSource != null ? damageSource : level.damageSources().explosion(source, getIndirectSourceEntity());
        this.calculator = calculator != null ? calculator : new ExplosionDamageCalculator();
    }

    public static float getSeenPercent(Vec3 center, Entity entity) {
        // A single ray from the box centre gives 1 or 0 here, where Minecraft casts a grid of rays
        // over the box and returns the fraction that reach the centre.
        return entity.level().clip(new ClipContext(entity.getBoundingBox().getCenter(), center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS ? 1 : 0;
    }

    public void explode() {
        double d = radius * 2.0;
        for (Entity e : level.getEntities(source, new AABB(x - d - 1, y - d - 1, z - d - 1, x + d + 1, y + d + 1, z + d + 1))) {
            double dist = Math.sqrt(e.distanceToSqr(center())) / d;
            Vec3 dir = new Vec3(e.getX() - x, (e instanceof LivingEntity ? e.getEyeY() : e.getY()) - y, e.getZ() - z);
            if (dist > 1.0 || dir.lengthSqr() == 0) continue;
            if (calculator.shouldDamageEntity(this, e)) e.hurt(damageSource, calculator.getEntityDamageAmount(this, e));
            // Knockback is not reduced by the entity's explosion knockback resistance, as it is in
            // Minecraft.
            double push = (1.0 - dist) * getSeenPercent(center(), e) * calculator.getKnockbackMultiplier(e);
            e.setDeltaMovement(e.getDeltaMovement().add(dir.normalize().scale(push)));
        }
    }

    public Vec3 center() { return new Vec3(x, y, z); }
    public float radius() { return radius; }
    @Nullable public LivingEntity getIndirectSourceEntity() {
        if (source instanceof Projectile p) return p.getOwner() instanceof LivingEntity o ? o : null;
        return source instanceof LivingEntity l ? l : null;
    }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
