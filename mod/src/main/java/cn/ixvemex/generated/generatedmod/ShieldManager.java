/*
 * Cancels incoming damage and projectile hits on server players who can use implants and have the
 * energy or field shield in the chest slot. Damage is first filtered through isBlockedAttack and,
 * if blocked, is cancelled and zeroed. A projectile that caused the damage, or that hits through
 * onProjectileImpact before dealing any, is thrown back by repelProjectile. The energy shield wins
 * when both are fitted and shows blue particles at the hit point on every block. The field shield
 * plays its sound on every block but sends its visual payload and white particles at most once per
 * cooldown window, tracked in LAST_FIELD_TRIGGER.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public final class ShieldManager
{
    /**
     * Minimum number of ticks between field shield visuals for one player.
     */
    private static final int FIELD_TRIGGER_COOLDOWN_TICKS = 8;
    /**
     * Game time of each player's last field shield visual, removed by forget.
     */
    private static final Map<UUID, Long> LAST_FIELD_TRIGGER = new HashMap<>();
    private static final DustParticleOptions BLUE_DUST = new DustParticleOptions(new Vector3f(0.2F, 0.55F, 1.0F), 1.0F);
    private static final DustParticleOptions BRIGHT_DUST = new DustParticleOptions(new Vector3f(0.65F, 0.85F, 1.0F), 1.4F);
    private static final DustParticleOptions WHITE_DUST = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.0F);
    private static final DustParticleOptions BRIGHT_WHITE_DUST = new DustParticleOptions(new Vector3f(0.96F, 0.98F, 1.0F), 1.4F);

    private ShieldManager()
    {
    }

    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide || player.isSpectator() || !player.isAlive())
            return;

        boolean energyShield = ImplantData.canUseImplants(player) && hasEnergyShield(player);
        boolean fieldShield = ImplantData.canUseImplants(player) && hasFieldShield(player);

        if (!energyShield && !fieldShield)
            return;

        DamageSource source = event.getSource();
        if (!isBlockedAttack(source))
            return;

        // Both the cancel and the zeroed damage container are set, so the blocked hit deals
        // nothing.
        event.setCanceled(true);
        event.getContainer().setNewDamage(0.0F);

        Vec3 hitPos = hitPosition(player, source);
        // Only a projectile that is the direct entity is repelled. Melee, fall or fire damage just
        // gets the effect.
        if (source.getDirectEntity() instanceof Projectile projectile)
            repelProjectile(projectile, player, hitPos);

        if (energyShield)
            triggerEnergyEffect(player, hitPos);
        else
            triggerFieldEffect(player);
    }

    public static void onProjectileImpact(ProjectileImpactEvent event)
    {
        Projectile projectile = event.getProjectile();
        if (projectile.level().isClientSide || !(event.getRayTraceResult() instanceof EntityHitResult hit))
            return;
        if (!(hit.getEntity() instanceof ServerPlayer player) || player.isSpectator() || !player.isAlive())
            return;

        boolean energyShield = ImplantData.canUseImplants(player) && hasEnergyShield(player);
        boolean fieldShield = ImplantData.canUseImplants(player) && hasFieldShield(player);
        if (!energyShield && !fieldShield)
            return;

        // Cancelling the impact stops the hit before it turns into damage, so the projectile is
        // deflected at this point.
        event.setCanceled(true);
        Vec3 hitPos = besidePlayerPosition(player);
        repelProjectile(projectile, player, hitPos);
        if (energyShield)
            triggerEnergyEffect(player, hitPos);
        else
            triggerFieldEffect(player);
    }

    public static void forget(ServerPlayer player)
    {
        LAST_FIELD_TRIGGER.remove(player.getUUID());
    }

    /**
     * Order matters here. The tag checks that block come first, then drowning, starvation and
     * magic types are excluded. Anything left is blocked only when a living entity dealt it
     * directly, as in a melee hit. A hit with no direct entity, or a non-living one, returns
     * false.
     */
    private static boolean isBlockedAttack(DamageSource source)
    {
        if (source.is(DamageTypeTags.IS_PROJECTILE))
            return true;
        if (source.is(DamageTypeTags.IS_EXPLOSION))
            return true;
        if (source.is(DamageTypeTags.IS_FALL))
            return true;
        if (source.is(DamageTypeTags.IS_FIRE))
            return true;
        if (source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypes.STARVE))
            return false;
        if (source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC) || source.is(DamageTypes.WITHER))
            return false;
        return source.getDirectEntity() instanceof LivingEntity;
    }

    private static boolean hasEnergyShield(ServerPlayer player)
    {
        return ImplantData.hasImplant(player, ImplantSlotType.CHEST, GeneratedMod.ENERGY_SHIELD.get());
    }

    private static boolean hasFieldShield(ServerPlayer player)
    {
        return ImplantData.hasImplant(player, ImplantSlotType.CHEST, GeneratedMod.FIELD_SHIELD.get());
    }

    private static void triggerEnergyEffect(ServerPlayer player, Vec3 hitPos)
    {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, ModNetworking.ShieldEffectPayload.energy(player.getId(), hitPos));
        spawnBlueParticles(player, hitPos);
        playEnergyShieldSound(player);
    }

    private static void triggerFieldEffect(ServerPlayer player)
    {
        long now = player.serverLevel().getGameTime();
        // Long.MIN_VALUE / 2 stands for never and keeps now - last from overflowing, while still
        // exceeding the cooldown.
        long last = LAST_FIELD_TRIGGER.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2L);
        playFieldShieldSound(player);
        // The sound plays on every hit, but visuals are throttled. With the 8-tick cooldown, a hit
        // at time 100 shows visuals, one at 105 only sounds, and one at 108 shows them again.
        if (now - last < FIELD_TRIGGER_COOLDOWN_TICKS)
            return;
        LAST_FIELD_TRIGGER.put(player.getUUID(), now);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, ModNetworking.ShieldEffectPayload.field(player.getId()));
        spawnFieldParticles(player, player.position().add(0.0D, 1.5D, 0.0D));
    }

    private static Vec3 hitPosition(ServerPlayer player, DamageSource source)
    {
        // Fall damage is shown under the feet, and everything else at a random spot around the
        // body.
        if (source.is(DamageTypeTags.IS_FALL))
            return fallFootPosition(player);
        return besidePlayerPosition(player);
    }

    private static Vec3 fallFootPosition(ServerPlayer player)
    {
        AABB box = player.getBoundingBox();
        Vec3 center = box.getCenter();
        return new Vec3(center.x, box.minY + 0.25D, center.z);
    }

    private static Vec3 besidePlayerPosition(ServerPlayer player)
    {
        AABB box = player.getBoundingBox();
        Vec3 center = box.getCenter();
        // Picks a random point on a ring 0.55 to 0.95 blocks from the box center, at 0.35 to 1.45
        // blocks above the box bottom.
        double angle = player.getRandom().nextDouble() * Math.PI * 2.0D;
        double distance = 0.55D + player.getRandom().nextDouble() * 0.40D;
        double height = box.minY + 0.35D + player.getRandom().nextDouble() * 1.10D;
        return new Vec3(center.x + Math.cos(angle) * distance, height, center.z + Math.sin(angle) * distance);
    }

    private static void repelProjectile(Projectile projectile, ServerPlayer player, Vec3 hitPos)
    {
        Vec3 velocity = projectile.getDeltaMovement();
        Vec3 playerCenter = player.getBoundingBox().getCenter();
        // depart points from the player's center to the hit point. If it is zero, the reversed
        // velocity is used, or a fixed forward-and-up vector when the projectile is not moving.
        Vec3 depart = hitPos.subtract(playerCenter);
        if (depart.lengthSqr() < 1.0E-8D)
            depart = velocity.lengthSqr() < 1.0E-8D ? new Vec3(0.0D, 0.25D, 1.0D) : velocity.reverse();
        Vec3 expected = depart.normalize();

        // The vanilla reverse deflection runs first, and its motion is then replaced below.
        projectile.deflect(ProjectileDeflection.REVERSE, player, player, true);
        Vec3 deflected = velocity.lengthSqr() < 1.0E-8D ? expected : velocity.reverse().normalize();
        // If the reversed direction points too little along depart (dot under 0.35), it is
        // averaged with depart so the projectile heads away from the body.
        if (deflected.dot(expected) < 0.35D)
            deflected = deflected.add(expected).normalize();

        // Speed is 15 percent above the incoming speed with a floor of 0.8. For example, 2.0
        // becomes 2.3, while 0.5 gives 0.575 and is raised to 0.8. A small 0.08 lift is added.
        double speed = Math.max(0.8D, velocity.length() * 1.15D);
        Vec3 launchVelocity = deflected.scale(speed).add(0.0D, 0.08D, 0.0D);

        projectile.setOwner(player);
        projectile.setDeltaMovement(launchVelocity);
        // The projectile restarts from the hit point, pushed along its new path by its width plus
        // 0.1 (at least 0.25), so it starts clear of where it struck.
        projectile.setPos(hitPos.add(launchVelocity.normalize().scale(Math.max(0.25D, projectile.getBbWidth() + 0.10D))));
        projectile.hasImpulse = true;
        // hurtMarked makes the server send the new motion to clients.
        projectile.hurtMarked = true;
    }

    private static void spawnFieldParticles(ServerPlayer player, Vec3 pos)
    {
        player.serverLevel().sendParticles(WHITE_DUST, pos.x, pos.y, pos.z, 26, 1.0D, 0.9D, 1.0D, 0.02D);
        player.serverLevel().sendParticles(BRIGHT_WHITE_DUST, pos.x, pos.y + 0.2D, pos.z, 12, 0.8D, 0.7D, 0.8D, 0.015D);
        player.serverLevel().sendParticles(ParticleTypes.END_ROD, pos.x, pos.y, pos.z, 10, 0.6D, 0.6D, 0.6D, 0.05D);
    }

    private static void spawnBlueParticles(ServerPlayer player, Vec3 pos)
    {
        player.serverLevel().sendParticles(BLUE_DUST, pos.x, pos.y, pos.z, 26, 1.0D, 0.9D, 1.0D, 0.02D);
        player.serverLevel().sendParticles(BRIGHT_DUST, pos.x, pos.y + 0.2D, pos.z, 12, 0.8D, 0.7D, 0.8D, 0.015D);
        player.serverLevel().sendParticles(ParticleTypes.END_ROD, pos.x, pos.y, pos.z, 10, 0.6D, 0.6D, 0.6D, 0.05D);
    }

    private static void playEnergyShieldSound(ServerPlayer player)
    {
        player.serverLevel().playSound(null, player.blockPosition(), GeneratedMod.SHIELD_BLOCK_SOUND.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
    }

    private static void playFieldShieldSound(ServerPlayer player)
    {
        player.serverLevel().playSound(null, player.blockPosition(), GeneratedMod.SHIELD_BLOCK_SOUND.get(), SoundSource.PLAYERS, 0.9F, 1.0F);
    }
}
