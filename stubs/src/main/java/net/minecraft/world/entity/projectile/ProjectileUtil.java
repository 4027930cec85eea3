// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil: ray tests against blocks and entity boxes.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) { return getHitResult(projectile.position(), projectile, filter, projectile.getDeltaMovement()); }
    public static HitResult getHitResultOnViewVector(Entity entity, Predicate<Entity> filter, double range) { return getHitResult(entity.getEyePosition(), entity, filter, entity.getViewVector(1.0F).scale(range)); }

    /** First non-air block on the path, then the nearest matching entity before it. */
    private static HitResult getHitResult(Vec3 start, Entity entity, Predicate<Entity> filter, Vec3 motion) {
        Level level = entity.level();
        HitResult hit = level.clip(new ClipContext(start, start.add(motion), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        Vec3 end = hit.getType() != HitResult.Type.MISS ? hit.getLocation() : start.add(motion);
        HitResult entityHit = getEntityHitResult(level, entity, start, end, entity.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** The entity whose box (grown by 0.3) the segment enters first. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        EntityHitResult best = null;
        for (Entity e : level.getEntities(projectile, box, filter)) {
            Optional<Vec3> clip = e.getBoundingBox().inflate(0.3).clip(start, end);
            if (clip.isPresent() && (best == null || start.distanceToSqr(clip.get()) < start.distanceToSqr(best.getLocation()))) best = new EntityHitResult(e, clip.get());
        }
        return best;
    }
}
