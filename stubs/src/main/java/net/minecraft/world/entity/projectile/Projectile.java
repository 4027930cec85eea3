// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: owner, shooting, flight and impact.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) { ownerUUID = owner == null ? null : owner.getUUID(); cachedOwner = owner; }
    /** The owner, found again by UUID in the level once the cached one is gone (e.g. a respawned player). */
    @Nullable public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved() || ownerUUID == null) return cachedOwner;
        // The UUID lookup scans every entity on either side here, while Minecraft looks the owner
        // up only on a server level.
        for (Entity e : level().allEntities()) if (ownerUUID.equals(e.getUUID())) return cachedOwner = e;
        return null;
    }
    protected float getInertia() { return 1.0F; }

    /** Flies by its motion; the first entity box or non-air block on the way posts ProjectileImpactEvent, then onHit unless cancelled. */
    @Override
    public void tick() {
        Entity owner = getOwner();
        leftOwner |= owner == null || !owner.getBoundingBox().intersects(getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0));
        super.tick();
        if (isRemoved()) return;
        // Hit tests and movement for all projectiles run here, while in Minecraft Projectile.tick
        // stops after the owner check and ThrowableProjectile and AbstractArrow each do their own
        // flight.
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) onHit(hit);
        if (isRemoved()) return;
        Vec3 d = getDeltaMovement();
        setPos(position().add(d));
        updateRotation();
        setDeltaMovement(d.scale(getInertia()));
        applyGravity();
    }

    protected boolean canHitEntity(Entity target) {
        Entity owner = getOwner();
        return target.canBeHitByProjectile() && (owner == null || leftOwner || owner != target && !owner.isPassengerOfSameVehicle(target));
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        // The spread here is Gaussian with a factor of 0.0075, unlike Minecraft, which uses a
        // triangular spread scaled by 0.0172275.
        setDeltaMovement(new Vec3(x, y, z).normalize().add(random.nextGaussian() * spread, random.nextGaussian() * spread, random.nextGaussian() * spread).scale(velocity));
        hasImpulse = true;
        updateRotation();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected void updateRotation() {
        Vec3 d = getDeltaMovement();
        if (d.lengthSqr() == 0) return;
        setYRot((float) Math.toDegrees(Math.atan2(d.x, d.z)));
        setXRot((float) Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    public boolean deflect(ProjectileDeflection deflection, @Nullable Entity entity, @Nullable Entity owner, boolean deflectedByAttack) {
        deflection.deflect(this, entity, random);
        if (!level().isClientSide) setOwner(owner);
        return true;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }
    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}

    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); tag.putBoolean("LeftOwner", leftOwner); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        cachedOwner = null;
        leftOwner = tag.getBoolean("LeftOwner");
    }
}
