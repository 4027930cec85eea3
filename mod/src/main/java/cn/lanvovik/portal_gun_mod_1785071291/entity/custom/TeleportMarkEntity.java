/*
 * A short-lived portal entity that, on the server, moves one nearby entity at a time to a stored
 * destination and then opens a matching return mark there. Each tick counts down the lifetime and
 * closes the mark with a sound at zero. It then waits out any cooldown and takes the first
 * eligible entity in range. A forward mark sends that entity to fixed coordinates or, in random
 * mode, to a random column at its surface height, and spawns one return mark pointing back to
 * itself; a return mark sends one entity back and removes itself. Every setting lives both in a
 * plain field and in synced entity data, written together by the setters and on load and copied
 * back into the fields on the client, with dimensions carried as the ints 0, 1 and 2.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.sound.ModSounds;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class TeleportMarkEntity extends Entity {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Ticks before the mark closes; at the usual 20 ticks a second, 140 is seven seconds. A return
     * mark starts with whatever the forward mark has left, not with this value.
     */
    public static final int DEFAULT_LIFETIME = 140;
    /**
     * Ticks a mark ignores entities after it teleports one, or after it becomes a return mark, so
     * an entity that arrives beside a mark is not sent straight back; 40 ticks is two seconds.
     */
    private static final int PORTAL_COOLDOWN = 40;

    /**
     * One synced key per stored field; defineSynchedData gives each a default equal to its field
     * initialiser, and onSyncedDataUpdated copies each key back into its field.
     */
    private static final EntityDataAccessor<Integer> TARGET_X = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TARGET_Y = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> TARGET_Z = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DIMENSION = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> RANDOM_MODE = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_RETURN = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> COOLDOWN = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RETURN_TARGET_X = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RETURN_TARGET_Y = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RETURN_TARGET_Z = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RETURN_DIMENSION = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> EVIL_MORTY = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> FACING_YAW = SynchedEntityData.defineId(TeleportMarkEntity.class, EntityDataSerializers.FLOAT);

    private int targetX = 0;
    private int targetY = 64;
    private int targetZ = 0;
    private int lifetime = DEFAULT_LIFETIME;
    private float facingYaw = 0f;
    private int dimension = 0; // 0=overworld, 1=nether, 2=end
    private boolean randomMode = false;
    private boolean isReturn = false;
    private int cooldown = 0;
    private int returnTargetX = 0;
    private int returnTargetY = 64;
    private int returnTargetZ = 0;
    private int returnDimension = 0;
    /**
     * Set the first time this mark sends an entity forward, so at most one return mark is made per
     * forward mark; neither synced nor saved, so it is false again whenever the mark is loaded
     * from disk.
     */
    private boolean spawnedReturnPortal = false;
    private boolean evilMorty = false;
    /**
     * UUIDs of entities this mark has already moved; tick only checks whether a key is present.
     * Held in memory only, it grows by one entry per passenger and starts empty when the mark is
     * loaded.
     */
    private final Map<UUID, Long> lastTeleportTimes = new HashMap<>();

    public TeleportMarkEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Each setter writes the field and its synced key together: server logic reads the field, and
     * clients receive the key.
     */
    public void setTargetCoords(int x, int y, int z) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.entityData.set(TARGET_X, x);
        this.entityData.set(TARGET_Y, y);
        this.entityData.set(TARGET_Z, z);
    }

    public void setDimension(int dim) {
        this.dimension = dim;
        this.entityData.set(DIMENSION, dim);
    }

    public void setRandomMode(boolean random) {
        this.randomMode = random;
        this.entityData.set(RANDOM_MODE, random);
    }

    public void setEvilMorty(boolean evil) {
        this.evilMorty = evil;
        this.entityData.set(EVIL_MORTY, evil);
    }

    public boolean isEvilMorty() {
        return evilMorty;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
        this.entityData.set(LIFETIME, lifetime);
    }

    public void setFacingYaw(float yaw) {
        this.facingYaw = yaw;
        this.entityData.set(FACING_YAW, yaw);
    }

    public float getFacingYaw() {
        return facingYaw;
    }

    public int getLifetimeRemaining() {
        return lifetime;
    }

    /**
     * Turns this mark into a return mark and arms the cooldown at once, so the entity that is
     * about to appear beside it is not teleported back on the very next tick.
     */
    public void setReturnPortal(int x, int y, int z, int dim) {
        this.isReturn = true;
        this.returnTargetX = x;
        this.returnTargetY = y;
        this.returnTargetZ = z;
        this.returnDimension = dim;
        this.cooldown = PORTAL_COOLDOWN;
        this.entityData.set(IS_RETURN, true);
        this.entityData.set(RETURN_TARGET_X, x);
        this.entityData.set(RETURN_TARGET_Y, y);
        this.entityData.set(RETURN_TARGET_Z, z);
        this.entityData.set(RETURN_DIMENSION, dim);
        this.entityData.set(COOLDOWN, PORTAL_COOLDOWN);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults mirror the field initialisers, including 64 for both target Y values, so a
        // client that never receives an update holds the same values as a fresh server-side mark.
        builder.define(TARGET_X, 0);
        builder.define(TARGET_Y, 64);
        builder.define(TARGET_Z, 0);
        builder.define(LIFETIME, DEFAULT_LIFETIME);
        builder.define(DIMENSION, 0);
        builder.define(RANDOM_MODE, false);
        builder.define(IS_RETURN, false);
        builder.define(COOLDOWN, 0);
        builder.define(RETURN_TARGET_X, 0);
        builder.define(RETURN_TARGET_Y, 64);
        builder.define(RETURN_TARGET_Z, 0);
        builder.define(RETURN_DIMENSION, 0);
        builder.define(EVIL_MORTY, false);
        builder.define(FACING_YAW, 0f);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        // On the client the setters never run, so this chain is how the fields follow the server;
        // each call matches at most one key, and keys belonging to the base class are left to
        // super.
        super.onSyncedDataUpdated(key);
        if (TARGET_X.equals(key)) {
            this.targetX = this.entityData.get(TARGET_X);
        } else if (TARGET_Y.equals(key)) {
            this.targetY = this.entityData.get(TARGET_Y);
        } else if (TARGET_Z.equals(key)) {
            this.targetZ = this.entityData.get(TARGET_Z);
        } else if (LIFETIME.equals(key)) {
            this.lifetime = this.entityData.get(LIFETIME);
        } else if (DIMENSION.equals(key)) {
            this.dimension = this.entityData.get(DIMENSION);
        } else if (RANDOM_MODE.equals(key)) {
            this.randomMode = this.entityData.get(RANDOM_MODE);
        } else if (IS_RETURN.equals(key)) {
            this.isReturn = this.entityData.get(IS_RETURN);
        } else if (COOLDOWN.equals(key)) {
            this.cooldown = this.entityData.get(COOLDOWN);
        } else if (RETURN_TARGET_X.equals(key)) {
            this.returnTargetX = this.entityData.get(RETURN_TARGET_X);
        } else if (RETURN_TARGET_Y.equals(key)) {
            this.returnTargetY = this.entityData.get(RETURN_TARGET_Y);
        } else if (RETURN_TARGET_Z.equals(key)) {
            this.returnTargetZ = this.entityData.get(RETURN_TARGET_Z);
        } else if (RETURN_DIMENSION.equals(key)) {
            this.returnDimension = this.entityData.get(RETURN_DIMENSION);
        } else if (EVIL_MORTY.equals(key)) {
            this.evilMorty = this.entityData.get(EVIL_MORTY);
        } else if (FACING_YAW.equals(key)) {
            this.facingYaw = this.entityData.get(FACING_YAW);
        }
    }

    @Override
    public void tick() {
        super.tick();

        // All teleport logic runs on the server only; the client just receives the synced values.
        if (!level().isClientSide()) {
            // Lifetime is counted before the cooldown check, so a mark keeps ageing while it waits
            // and can close in the middle of a cooldown.
            this.lifetime--;
            this.entityData.set(LIFETIME, this.lifetime);

            if (this.lifetime <= 0) {
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), ModSounds.PORTAL_CLOSE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
                this.discard();
                return;
            }

            if (this.cooldown > 0) {
                this.cooldown--;
                this.entityData.set(COOLDOWN, this.cooldown);
                return;
            }

            // Candidates are entities whose boxes come within 1.5 blocks of the mark's box on any
            // side; other marks, TeleportProjectile instances and dead entities are filtered out.
            AABB checkBox = this.getBoundingBox().inflate(1.5);
            List<Entity> entities = this.level().getEntitiesOfClass(
                    Entity.class,
                    checkBox,
                    e -> !(e instanceof TeleportMarkEntity) && !(e instanceof TeleportProjectile) && e.isAlive()
            );
            long gameTime = this.level().getGameTime();

            // At most one entity is handled per tick, because every branch that teleports ends
            // with return; others in range wait for a later tick.
            for (Entity entity : entities) {
                UUID entityId = entity.getUUID();
                Long lastTeleport = this.lastTeleportTimes.get(entityId);

                // An entity goes through this mark once, so one that came back through its return
                // mark stays at the origin.
                if (lastTeleport != null) {
                    continue;
                }

                // A return mark is single-use: it sends the first eligible entity to the stored
                // origin and discards itself immediately.
                if (this.isReturn) {
                    teleportEntity(entity, this.returnTargetX, this.returnTargetY, this.returnTargetZ, this.returnDimension, false);
                    this.lastTeleportTimes.put(entityId, gameTime);
                    this.level().playSound(null, this.getX(), this.getY(), this.getZ(), ModSounds.PORTAL_CLOSE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
                    this.discard();
                    return;
                }

                int destX = this.targetX;
                int destY = this.targetY;
                int destZ = this.targetZ;
                int destDim = this.dimension;

                // Random mode draws a new destination for each passenger: nextInt(20001) gives 0
                // to 20000, so X and Z land in -10000 to 10000; for example 12345 becomes 2345.
                // The stored dimension is kept, and Y is replaced by the column's surface only if
                // that level exists, otherwise the stored targetY stays.
                if (this.randomMode) {
                    Random rand = new Random();
                    destX = rand.nextInt(20001) - 10000;
                    destZ = rand.nextInt(20001) - 10000;
                    ResourceKey<Level> targetDimension = getDimensionKey(destDim);
                    ServerLevel targetLevel = getServerLevel(targetDimension);
                    if (targetLevel != null) {
                        destY = findRandomSafeY(targetLevel, destX, destZ);
                    }
                }

                // The origin is the mark's own block in this level, not the passenger's position,
                // and becomes the return mark's destination.
                int originX = this.blockPosition().getX();
                int originY = this.blockPosition().getY();
                int originZ = this.blockPosition().getZ();
                int originDim = getCurrentDimensionId();

                teleportEntity(entity, destX, destY, destZ, destDim, true);
                this.lastTeleportTimes.put(entityId, gameTime);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(), ModSounds.PORTAL_CLOSE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);

                // Only the first passenger gets a return mark; later passengers through a random
                // mark land at other coordinates with no return mark.
                if (!this.spawnedReturnPortal) {
                    this.spawnedReturnPortal = true;
                    spawnReturnPortal(destX, destY, destZ, destDim, originX, originY, originZ, originDim, entity);
                }

                // Re-arms the cooldown on this mark, which stays open for further passengers until
                // its lifetime runs out.
                this.cooldown = PORTAL_COOLDOWN;
                this.entityData.set(COOLDOWN, this.cooldown);
                return;
            }
        }
    }

    /**
     * Resolves the level from the int id, moves the point to a spot with headroom via
     * findSafePosition, then uses one of three move routes. If no such level exists it logs and
     * returns without moving anything, and tick still records the entity, plays the sound and
     * starts the cooldown.
     */
    private void teleportEntity(Entity entity, int x, int y, int z, int destDim, boolean isForward) {
        ResourceKey<Level> targetDimension = getDimensionKey(destDim);
        ServerLevel targetLevel = getServerLevel(targetDimension);

        if (targetLevel == null) {
            LOGGER.error("TeleportMarkEntity: cannot find ServerLevel for dimension {} (id {})", targetDimension, destDim);
            return;
        }

        Vec3 safePos = findSafePosition(targetLevel, new BlockPos(x, y, z));
        // Clears fall distance before the teleport, so a fall that was in progress does no damage
        // on arrival, also for the copy that changeDimension makes in another level.
        entity.fallDistance = 0f;

        // Players go through ServerPlayer.teleportTo with a level, which handles both same-level
        // and cross-level moves and keeps their view angles; other entities use changeDimension
        // only when the level differs, carrying over their velocity and rotation.
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.teleportTo(targetLevel, safePos.x, safePos.y, safePos.z, serverPlayer.getYRot(), serverPlayer.getXRot());
        } else if (targetLevel != entity.level()) {
            entity.changeDimension(new DimensionTransition(
                    targetLevel,
                    safePos,
                    entity.getDeltaMovement(),
                    entity.getYRot(),
                    entity.getXRot(),
                    DimensionTransition.DO_NOTHING
            ));
        } else {
            entity.teleportTo(safePos.x, safePos.y, safePos.z);
        }
    }

    /**
     * Builds the return mark in the destination level at the spot where the passenger was placed,
     * pointed back at the origin. Running findSafePosition again with the same inputs finds the
     * same spot teleportEntity used, as long as the blocks are unchanged. findPortalSpawnPosition
     * then lowers that spot by one block.
     */
    private void spawnReturnPortal(int destX, int destY, int destZ, int destDim, int originX, int originY, int originZ, int originDim, Entity teleported) {
        MinecraftServer server = this.level().getServer();
        if (server == null) {
            return;
        }

        ResourceKey<Level> destDimensionKey = getDimensionKey(destDim);
        ServerLevel destLevel = server.getLevel(destDimensionKey);
        if (destLevel == null) {
            return;
        }

        Vec3 safePos = findSafePosition(destLevel, new BlockPos(destX, destY, destZ));
        TeleportMarkEntity returnMark = new TeleportMarkEntity(ModEntities.TELEPORT_MARK.get(), destLevel);
        Vec3 spawnPos = findPortalSpawnPosition(destLevel, safePos.x, safePos.y, safePos.z);
        returnMark.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        // The origin is stored both as the return target, which tick uses, and as the ordinary
        // target and dimension, so both sets of synced values point back.
        returnMark.setReturnPortal(originX, originY, originZ, originDim);
        returnMark.setTargetCoords(originX, originY, originZ);
        returnMark.setDimension(originDim);
        returnMark.setEvilMorty(this.evilMorty);
        // Copies this mark's remaining lifetime, so both ends close at about the same time.
        returnMark.setLifetime(this.lifetime);
        // The yaw is read after teleportEntity, so it is the passenger's facing on arrival.
        if (teleported != null) {
            returnMark.setFacingYaw(teleported.getYRot());
        }
        destLevel.addFreshEntity(returnMark);
    }

    /**
     * Inverse of getDimensionKey for the three vanilla levels; any other level is reported as 0,
     * so a return mark made from it leads to the overworld.
     */
    private int getCurrentDimensionId() {
        ResourceKey<Level> dim = this.level().dimension();
        if (dim == Level.NETHER) {
            return 1;
        } else if (dim == Level.END) {
            return 2;
        }
        return 0;
    }

    /**
     * Any other id, including negatives, falls back to the overworld.
     */
    private ResourceKey<Level> getDimensionKey(int dim) {
        return switch (dim) {
            case 1 -> Level.NETHER;
            case 2 -> Level.END;
            default -> Level.OVERWORLD;
        };
    }

    /**
     * Returns null when the level has no server, as on a client, or when the server has no level
     * for that key.
     */
    private ServerLevel getServerLevel(ResourceKey<Level> dimension) {
        MinecraftServer server = this.level().getServer();
        if (server == null) {
            return null;
        }
        return server.getLevel(dimension);
    }

    /**
     * Puts a mark one block below the given feet height, clamped to the build range, at the bottom
     * centre of that block. For example y=70.4 floors to 70, minus 1 gives 69, so the result is
     * (bx+0.5, 69, bz+0.5).
     */
    public static Vec3 findPortalSpawnPosition(Level level, double x, double y, double z) {
        int minY = level.getMinBuildHeight() + 1;
        int maxY = level.getMaxBuildHeight() - 2;
        int startY = (int) Math.floor(y) - 1;
        startY = Math.max(minY, Math.min(startY, maxY));
        return Vec3.atBottomCenterOf(new BlockPos((int) Math.floor(x), startY, (int) Math.floor(z)));
    }

    /**
     * Scans down from two below the logical top, under the nether's roof, and returns the block
     * just above the first non-air block with air above it. The loop stops above minBuildHeight,
     * so the bottom layer is never checked. A column with no such block returns the scan's start.
     */
    private static int findRandomSafeY(ServerLevel level, int x, int z) {
        // For example, with min build 0, logical height 128 and max build 256, min(256, 128) - 2
        // gives 126, so the scan starts at 126.
        int maxY = Math.min(level.getMaxBuildHeight(), level.getMinBuildHeight() + level.getLogicalHeight()) - 2;
        int minY = level.getMinBuildHeight();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, maxY, z);
        for (int y = maxY; y > minY; y--) {
            pos.setY(y);
            if (!level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()) {
                return y + 1;
            }
        }
        return maxY;
    }

    /**
     * Returns a feet position that has air at both feet and head; no solid floor is required. Y is
     * clamped into [min+1, max-2], then the column is scanned up first, then down to min+2, and
     * max-2 is the fallback. For example, target y=64 in rock whose first air pair above is at 80
     * returns (x+0.5, 80, z+0.5), even if there is open air at 60.
     */
    private Vec3 findSafePosition(ServerLevel targetLevel, BlockPos target) {
        BlockPos.MutableBlockPos pos = target.mutable();
        int minY = targetLevel.getMinBuildHeight();
        int maxY = targetLevel.getMaxBuildHeight();
        int clampedY = Math.max(minY + 1, Math.min(target.getY(), maxY - 2));
        pos.setY(clampedY);

        for (int y = pos.getY(); y < maxY - 1; y++) {
            pos.setY(y);
            if (targetLevel.getBlockState(pos).isAir() && targetLevel.getBlockState(pos.above()).isAir()) {
                return Vec3.atBottomCenterOf(pos);
            }
        }

        pos.setY(clampedY);
        for (int y = pos.getY(); y > minY + 1; y--) {
            pos.setY(y);
            if (targetLevel.getBlockState(pos).isAir() && targetLevel.getBlockState(pos.above()).isAir()) {
                return Vec3.atBottomCenterOf(pos);
            }
        }

        // Reached only when the column has no two stacked air blocks in range, so the entity ends
        // up near the top of the build range.
        pos.setY(maxY - 2);
        return Vec3.atBottomCenterOf(pos);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // These key names must match the ones readAdditionalSaveData reads.
        tag.putInt("TargetX", this.targetX);
        tag.putInt("TargetY", this.targetY);
        tag.putInt("TargetZ", this.targetZ);
        tag.putInt("Lifetime", this.lifetime);
        tag.putInt("Dimension", this.dimension);
        tag.putBoolean("RandomMode", this.randomMode);
        tag.putBoolean("IsReturn", this.isReturn);
        tag.putInt("Cooldown", this.cooldown);
        tag.putInt("ReturnTargetX", this.returnTargetX);
        tag.putInt("ReturnTargetY", this.returnTargetY);
        tag.putInt("ReturnTargetZ", this.returnTargetZ);
        tag.putInt("ReturnDimension", this.returnDimension);
        tag.putBoolean("EvilMorty", this.evilMorty);
        tag.putFloat("FacingYaw", this.facingYaw);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Each value goes into both its field and its synced key, so clients see the loaded state.
        // A missing key reads as 0 or false, so a tag without TargetY gives 0, not the initial 64.
        setTargetCoords(tag.getInt("TargetX"), tag.getInt("TargetY"), tag.getInt("TargetZ"));
        this.lifetime = tag.getInt("Lifetime");
        this.entityData.set(LIFETIME, this.lifetime);
        setDimension(tag.getInt("Dimension"));
        setRandomMode(tag.getBoolean("RandomMode"));
        this.isReturn = tag.getBoolean("IsReturn");
        this.entityData.set(IS_RETURN, this.isReturn);
        this.cooldown = tag.getInt("Cooldown");
        this.entityData.set(COOLDOWN, this.cooldown);
        this.returnTargetX = tag.getInt("ReturnTargetX");
        this.entityData.set(RETURN_TARGET_X, this.returnTargetX);
        this.returnTargetY = tag.getInt("ReturnTargetY");
        this.entityData.set(RETURN_TARGET_Y, this.returnTargetY);
        this.returnTargetZ = tag.getInt("ReturnTargetZ");
        this.entityData.set(RETURN_TARGET_Z, this.returnTargetZ);
        this.returnDimension = tag.getInt("ReturnDimension");
        this.entityData.set(RETURN_DIMENSION, this.returnDimension);
        this.evilMorty = tag.getBoolean("EvilMorty");
        this.entityData.set(EVIL_MORTY, this.evilMorty);
        this.facingYaw = tag.getFloat("FacingYaw");
        this.entityData.set(FACING_YAW, this.facingYaw);
    }
}
