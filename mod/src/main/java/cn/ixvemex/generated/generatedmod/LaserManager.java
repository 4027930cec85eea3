package cn.ixvemex.generated.generatedmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The laser eye burns the hostile mob the player looks at. Per-player state is the number of
 * ticks the beam has been on, kept until the beam stops or forget drops it.
 */
public final class LaserManager {
    private static final double RANGE = 24.0D;
    private static final int DAMAGE_INTERVAL = 10;
    private static final Map<UUID, Integer> BEAM_TICKS = new HashMap<>();

    private LaserManager() {
    }

    public static void tick(ServerPlayer player) {
        LivingEntity target = player.isAlive() && !player.isSpectator()
                && ImplantData.hasImplant(player, ImplantSlotType.EYE, GeneratedMod.LASER_EYE.get())
                && ImplantData.canUseImplants(player) ? findTarget(player) : null;
        if (target == null) {
            stop(player);
            return;
        }
        Vec3 end = target.getBoundingBox().getCenter();
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new ModNetworking.LaserBeamPayload(player.getId(), true, end, false));
        // The first tick of a beam already hurts, then every 10 ticks while it stays on.
        int ticks = BEAM_TICKS.getOrDefault(player.getUUID(), 0);
        if (ticks % DAMAGE_INTERVAL == 0) {
            target.hurt(player.damageSources().playerAttack(player), 4.0F);
        }
        BEAM_TICKS.put(player.getUUID(), ticks + 1);
    }

    public static void forget(ServerPlayer player) {
        stop(player);
    }

    /**
     * The first living entity on the look line within range, if it is an Enemy and no block
     * collider lies between the eyes and its centre.
     */
    private static LivingEntity findTarget(ServerPlayer player) {
        Vec3 start = player.getEyePosition();
        Vec3 end = start.add(player.getLookAngle().scale(RANGE));
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player.level(), player, start, end,
                new AABB(start, end).inflate(1.0D), entity -> entity instanceof LivingEntity
                        && entity.isAlive() && !entity.isSpectator());
        if (hit == null || !(hit.getEntity() instanceof Enemy) || !(hit.getEntity() instanceof LivingEntity target)) {
            return null;
        }
        Vec3 center = target.getBoundingBox().getCenter();
        if (player.level().clip(new ClipContext(start, center, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).getType() != HitResult.Type.MISS) {
            return null;
        }
        return target;
    }

    /**
     * Sends one inactive payload when a beam was on.
     */
    private static void stop(ServerPlayer player) {
        if (BEAM_TICKS.remove(player.getUUID()) != null) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new ModNetworking.LaserBeamPayload(player.getId(), false, player.getEyePosition(), false));
        }
    }
}
