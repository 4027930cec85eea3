// Stand-in for Minecraft's net.minecraft.world.entity.Entity: id, position, motion, synced/persistent data, save and removal.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.attachment.*;

public abstract class Entity implements IAttachmentHolder {
    private static int lastId;
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.POSE);
    private final EntityType<?> type;
    private Level level;
    private int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot, xRot;
    public float yRotO, xRotO, fallDistance;
    public double xo, yo, zo;
    private boolean onGround;
    public boolean hasImpulse, hurtMarked;
    public int tickCount, invulnerableTime;
    @Nullable private RemovalReason removalReason;
    @Nullable private Pose forcedPose;
    @Nullable private CompoundTag persistentData;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = getDimensions(Pose.STANDING);
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        b.define(DATA_SHARED_FLAGS_ID, (byte) 0).define(DATA_AIR_SUPPLY_ID, 300).define(DATA_NO_GRAVITY, false).define(DATA_POSE, Pose.STANDING);
        defineSynchedData(b);
        entityData = b.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) { if (DATA_POSE.equals(key)) refreshDimensions(); }
    public SynchedEntityData getEntityData() { return entityData; }
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public Map<AttachmentType<?>, Object> attachmentMap() { return attachments; }
    public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return blockPosition; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = dimensions.makeBoundingBox(position);
    }
    public AABB getBoundingBox() { return bb; }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public void refreshDimensions() { dimensions = getDimensions(getPose()); bb = dimensions.makeBoundingBox(position); }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    /**
     * Tests only the block at the eye point against its shape's outer bounds, whereas Minecraft
     * checks a flat box 0.8 of the width around the eyes against the collision shapes of
     * suffocating blocks.
     */
    public boolean isInWall() {
        BlockPos at = BlockPos.containing(getX(), getEyeY(), getZ());
        var state = level.getBlockState(at);
        return !state.isAir() && state.getShape(level, at).bounds().move(at.getX(), at.getY(), at.getZ()).contains(getEyePosition());
    }
    public Vec3 getEyePosition(float partial) { return getPosition(partial).add(0, getEyeHeight(), 0); }
    public Vec3 getPosition(float p) { return new Vec3(xo + (getX() - xo) * p, yo + (getY() - yo) * p, zo + (getZ() - zo) * p); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getViewVector(float p) { return calculateViewVector(xRotO + (xRot - xRotO) * p, yRotO + (yRot - yRotO) * p); }
    public Vec3 getUpVector(float p) { return calculateViewVector(xRotO + (xRot - xRotO) * p - 90.0F, yRotO + (yRot - yRotO) * p); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public HitResult pick(double distance, float partial, boolean hitFluids) {
        Vec3 eye = getEyePosition(partial);
        return level.clip(new ClipContext(eye, eye.add(getViewVector(partial).scale(distance)), ClipContext.Block.OUTLINE,
                hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        setYRot(yRot); setXRot(xRot);
        yRotO = yRot; xRotO = xRot;
    }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); resetFallDistance(); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return entityData.get(DATA_NO_GRAVITY); }
    public void setNoGravity(boolean noGravity) { entityData.set(DATA_NO_GRAVITY, noGravity); }
    protected double getDefaultGravity() { return 0.0; }
    public final double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }
    protected void applyGravity() { if (getGravity() != 0) deltaMovement = deltaMovement.add(0, -getGravity(), 0); }
    public void resetFallDistance() { fallDistance = 0; }
    public void markHurt() { hurtMarked = true; }

    /**
     * Only vertical movement collides, and any non-air block counts as a full cube, whereas
     * Minecraft's move also collides sideways against block collision shapes and steps up ledges.
     */
    public void move(MoverType moverType, Vec3 delta) {
        double dy = collideVertical(delta.y);
        setPos(getX() + delta.x, getY() + dy, getZ() + delta.z);
        boolean hit = dy != delta.y;
        onGround = hit && delta.y < 0;
        if (hit) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        } else if (dy < 0) fallDistance -= (float) dy;
    }

    private double collideVertical(double dy) {
        if (dy == 0) return dy;
        AABB b = bb;
        if (dy < 0) {
            for (int y = (int) Math.floor(b.minY + 1.0E-7) - 1; y >= (int) Math.floor(b.minY + dy); y--)
                if (solid(b, y)) return Math.min(0, y + 1 - b.minY);
        } else for (int y = (int) Math.ceil(b.maxY - 1.0E-7); y < b.maxY + dy; y++) if (solid(b, y)) return Math.max(0, y - b.maxY);
        return dy;
    }

    private boolean solid(AABB b, int y) {
        for (int x = (int) Math.floor(b.minX); x <= (int) Math.floor(b.maxX - 1.0E-7); x++)
            for (int z = (int) Math.floor(b.minZ); z <= (int) Math.floor(b.maxZ - 1.0E-7); z++)
                if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) return true;
        return false;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public void tick() { baseTick(); }
    /**
     * Does none of Minecraft's fire, water, lava or portal handling: it only saves the old
     * position and rotation, counts the tick and checks for falling below the world.
     */
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ();
        yRotO = yRot; xRotO = xRot;
        tickCount++;
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
    }
    protected void onBelowWorld() { discard(); }

    protected boolean getSharedFlag(int bit) { return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << bit) != 0; }
    protected void setSharedFlag(int bit, boolean on) {
        byte b = entityData.get(DATA_SHARED_FLAGS_ID);
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (on ? b | 1 << bit : b & ~(1 << bit)));
    }
    public boolean isShiftKeyDown() { return getSharedFlag(1); }
    public void setShiftKeyDown(boolean keyDown) { setSharedFlag(1, keyDown); }
    public void setSprinting(boolean sprinting) { setSharedFlag(3, sprinting); }
    public Pose getPose() { return forcedPose != null ? forcedPose : entityData.get(DATA_POSE); }
    public void setPose(Pose pose) { entityData.set(DATA_POSE, pose); }
    public void setForcedPose(@Nullable Pose pose) { forcedPose = pose; refreshDimensions(); }
    @Nullable public Pose getForcedPose() { return forcedPose; }
    public void clearFire() {} // nothing sets entities on fire in the stand-in
    public int getAirSupply() { return entityData.get(DATA_AIR_SUPPLY_ID); }
    public void setAirSupply(int air) { entityData.set(DATA_AIR_SUPPLY_ID, air); }
    public int getMaxAirSupply() { return 300; }

    public boolean hurt(DamageSource source, float amount) { if (!isInvulnerableTo(source)) markHurt(); return false; }
    /**
     * Only a removed entity is invulnerable here, whereas Minecraft also counts the invulnerable
     * flag and fire immunity against fire damage.
     */
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved();
    }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public void playerTouch(Player player) {}
    public boolean isSpectator() { return false; }
    /**
     * Always false, whereas Minecraft compares the scoreboard teams of the two entities.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    /**
     * No custom name is kept, so this is the type's name, whereas Minecraft returns a custom name
     * when one is set.
     */
    public Component getName() { return type.getDescription(); }
    /**
     * No silent flag is checked and the neutral category is always used, whereas Minecraft skips
     * silent entities and uses the entity's own sound source.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch); }

    public void stopRiding() {} // no riding in the stand-in
    public boolean isPassengerOfSameVehicle(Entity other) { return false; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public final void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.allEntities().remove(this);
    }

    @Nullable
    public Entity changeDimension(DimensionTransition t) {
        if (!(level instanceof ServerLevel) || isRemoved()) return null;
        Entity copy = getType().create(t.newLevel());
        if (copy == null) return null;
        copy.restoreFrom(this);
        copy.moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
        copy.setDeltaMovement(t.speed());
        setRemoved(RemovalReason.CHANGED_DIMENSION);
        t.newLevel().addFreshEntity(copy);
        t.postDimensionTransition().onTransition(copy);
        return copy;
    }
    public void restoreFrom(Entity other) {
        load(other.saveWithoutId(new CompoundTag()));
        copyAttachmentsFrom(other, false);
    }

    /**
     * Saves only these keys, whereas Minecraft also writes fall distance, fire ticks, on-ground,
     * invulnerable, custom name, tags and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", list(DoubleTag.valueOf(getX()), DoubleTag.valueOf(getY()), DoubleTag.valueOf(getZ())));
        tag.put("Motion", list(DoubleTag.valueOf(deltaMovement.x), DoubleTag.valueOf(deltaMovement.y), DoubleTag.valueOf(deltaMovement.z)));
        tag.put("Rotation", list(FloatTag.valueOf(yRot), FloatTag.valueOf(xRot)));
        tag.putInt("Air", getAirSupply());
        tag.putUUID("UUID", uuid);
        tag.putBoolean("NoGravity", isNoGravity());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        // Motion is taken as stored, whereas Minecraft's load zeroes any component larger than 10
        // in size.
        if (motion.size() == 3) setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        if (rot.size() == 2) { setYRot(rot.getFloat(0)); setXRot(rot.getFloat(1)); }
        if (pos.size() == 3) moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), yRot, xRot);
        if (tag.contains("Air")) setAirSupply(tag.getInt("Air"));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
    }
    private static ListTag list(Tag... tags) { ListTag l = new ListTag(); for (Tag t : tags) l.add(t); return l; }

    /**
     * Minecraft also has UNLOADED_TO_CHUNK and gives each reason flags for whether to destroy or
     * save the entity.
     */
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
