package cn.ixvemex.generated.generatedmod;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A player's flying drone. It hovers above its owner and every 20 ticks shoots the target its
 * owner attacked or was attacked by. Only the owner's UUID is saved.
 */
public final class DroneEntity extends PathfinderMob {
    private static final double NOTIFY_RANGE = 32.0D;
    private static final double FIRE_RANGE = 16.0D;
    private static final double PILOT_RANGE = 64.0D;
    private static final int FIRE_INTERVAL = 20;

    @Nullable
    private UUID ownerId;
    /**
     * The remote pilot. Nothing starts piloting, so this stays null unless loaded state sets it.
     */
    @Nullable
    private UUID pilotId;

    DroneEntity(EntityType<? extends DroneEntity> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public void setOwner(Player owner) {
        this.ownerId = owner.getUUID();
    }

    public boolean isOwnedBy(Player player) {
        return player.getUUID().equals(ownerId);
    }

    @Nullable
    private Player owner() {
        return ownerId == null ? null : level().getPlayerByUUID(ownerId);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        Player owner = owner();
        if (owner != null && owner.isAlive()) {
            follow(owner);
        } else {
            // Without an owner around it slows to a hover.
            setDeltaMovement(getDeltaMovement().scale(0.5D));
        }
        LivingEntity target = getTarget();
        if (target != null && (!target.isAlive() || target.level() != level())) {
            setTarget(null);
            return;
        }
        if (target != null && tickCount % FIRE_INTERVAL == 0
                && distanceToSqr(target) <= FIRE_RANGE * FIRE_RANGE && hasLineOfSight(target)) {
            fire(target);
        }
    }

    /**
     * Steers toward a point 2 blocks above the owner's head: up to 0.6 blocks a tick when far,
     * easing in when close, braking inside 1.5 blocks. Past 32 blocks it jumps there.
     */
    private void follow(Player owner) {
        Vec3 anchor = owner.position().add(0.0D, owner.getBbHeight() + 2.0D, 0.0D);
        Vec3 offset = anchor.subtract(position());
        double distance = offset.length();
        if (distance > NOTIFY_RANGE) {
            teleportTo(anchor.x, anchor.y, anchor.z);
            setDeltaMovement(Vec3.ZERO);
        } else if (distance > 1.5D) {
            setDeltaMovement(offset.scale(Math.min(0.6D, distance * 0.15D) / distance));
        } else {
            setDeltaMovement(getDeltaMovement().scale(0.5D));
        }
    }

    private void fire(LivingEntity target) {
        Vec3 end = target.getBoundingBox().getCenter();
        target.hurt(damageSources().mobAttack(this), 4.0F);
        PacketDistributor.sendToPlayersTrackingEntity(this, new ModNetworking.LaserBeamPayload(getId(), true, end, true));
        level().playSound(null, blockPosition(), GeneratedMod.DRONE_LASER_FIRE_SOUND.get(), SoundSource.NEUTRAL, 0.6F, 1.3F);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerId != null) {
            tag.putUUID("Owner", ownerId);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        ownerId = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }

    /**
     * The owner hit target: the owner's drones within 32 blocks take it as their target.
     */
    public static void notifyOwnerAttacked(Player owner, Entity target) {
        if (target instanceof LivingEntity living) {
            assignTarget(owner, living);
        }
    }

    /**
     * The owner was hurt: the attacker, when it is a living entity, becomes the drones' target.
     */
    public static void notifyOwnerDamaged(Player owner, DamageSource source) {
        if (source.getEntity() instanceof LivingEntity attacker) {
            assignTarget(owner, attacker);
        }
    }

    private static void assignTarget(Player owner, LivingEntity target) {
        // Never the owner, nor one of the owner's own drones.
        if (target == owner || target instanceof DroneEntity drone && drone.isOwnedBy(owner)) {
            return;
        }
        for (DroneEntity drone : owner.level().getEntitiesOfClass(DroneEntity.class,
                owner.getBoundingBox().inflate(NOTIFY_RANGE),
                candidate -> candidate.isAlive() && candidate.isOwnedBy(owner)
                        && candidate.distanceToSqr(owner) <= NOTIFY_RANGE * NOTIFY_RANGE)) {
            drone.setTarget(target);
        }
    }

    @Nullable
    public static DroneEntity findRemoteControlledBy(ServerPlayer player) {
        for (Entity entity : player.serverLevel().getAllEntities()) {
            if (entity instanceof DroneEntity drone && player.getUUID().equals(drone.pilotId)) {
                return drone;
            }
        }
        return null;
    }

    /**
     * Ends the link when this drone is gone, in another level or farther than 64 blocks.
     */
    public void maintainRemotePilot(ServerPlayer player) {
        if (!isAlive() || level() != player.level() || distanceToSqr(player) > PILOT_RANGE * PILOT_RANGE) {
            stopRemoteControl(player);
        }
    }

    public void stopRemoteControl(Player player) {
        if (player.getUUID().equals(pilotId)) {
            pilotId = null;
        }
    }
}
