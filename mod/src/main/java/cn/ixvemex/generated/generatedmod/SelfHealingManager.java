/*
 * Keeps a player who has the self-healing engine in the repair slot from dying. Any damage
 * schedules a strong regeneration effect DELAY ticks later, and a lethal hit is cancelled and
 * turns into a downed state stored under DOWNED_KEY in the player's persistent data. While the
 * player is downed, the HIGHEST-priority listeners in register cancel damage, healing,
 * interaction, attacks and block breaking, and maintainPose pins the player in a swimming pose at
 * a stored X/Z. tick, which this class does not subscribe itself, counts the downed timer down and
 * fires pending regeneration, and finishDowned restores health when the timer runs out. sendState
 * and the tracking listener push the remaining ticks, or -1 when the player is not downed, to
 * clients.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class SelfHealingManager
{
    /**
     * Ticks from the last damage to regeneration, and also the starting length of the downed
     * countdown.
     */
    public static final int DELAY = 60;
    /**
     * Length of the regeneration effect in ticks.
     */
    public static final int DURATION = 400;
    public static final int AMPLIFIER = 255;
    public static final String DOWNED_KEY = "GeneratedModRegenerationDowned";

    /**
     * Game time at which each player's regeneration fires. It is held only in memory, unlike the
     * downed tag, which lives in persistent data.
     */
    private static final Map<UUID, Long> PENDING = new HashMap<>();

    private SelfHealingManager()
    {
    }

    public static void register(IEventBus bus)
    {
        bus.addListener(SelfHealingManager::onDamage);
        // LOWEST runs after every other priority, so the cancel and the downed setup happen last
        // among death listeners.
        bus.addListener(EventPriority.LOWEST, SelfHealingManager::onDeath);
        bus.addListener(EventPriority.HIGHEST, SelfHealingManager::protectDowned);
        bus.addListener(EventPriority.HIGHEST, (LivingHealEvent event) -> { if (event.getEntity() instanceof Player player && isDowned(player)) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteract event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.EntityInteractSpecific event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.LeftClickBlock event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.RightClickBlock event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (PlayerInteractEvent.RightClickItem event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (LivingEntityUseItemEvent.Start event) -> { if (event.getEntity() instanceof Player player && isDowned(player)) event.setCanceled(true); });
        bus.addListener(EventPriority.HIGHEST, (AttackEntityEvent event) -> { if (isDowned(event.getEntity())) event.setCanceled(true); });
        // Break speed has no cancel, so forcing it to zero stops mining progress instead.
        bus.addListener(EventPriority.HIGHEST, (PlayerEvent.BreakSpeed event) -> { if (isDowned(event.getEntity())) event.setNewSpeed(0.0F); });
        bus.addListener(EventPriority.HIGHEST, (BlockEvent.BreakEvent event) -> { if (isDowned(event.getPlayer())) event.setCanceled(true); });
        bus.addListener(SelfHealingManager::beforePlayerTick);
        bus.addListener(SelfHealingManager::onLogin);
        bus.addListener(SelfHealingManager::onDimensionChange);
        // A player who starts tracking a downed player gets that player's count at once, instead
        // of waiting for the next ten-tick broadcast.
        bus.addListener((PlayerEvent.StartTracking event) ->
        {
            if (event.getEntity() instanceof ServerPlayer watcher
                && event.getTarget() instanceof ServerPlayer downed && isDowned(downed))
                PacketDistributor.sendToPlayer(watcher, new RegenerationNetworking.State(downed.getId(), remaining(downed)));
        });
    }

    public static boolean installed(ServerPlayer player)
    {
        return ImplantData.hasImplant(player, ImplantSlotType.REPAIR, GeneratedMod.SELF_HEALING_ENGINE.get());
    }

    public static boolean isDowned(Player player)
    {
        return player.getPersistentData().contains(DOWNED_KEY);
    }

    public static int remaining(Player player)
    {
        // A missing tag yields an empty compound and 0, and the max keeps a negative count from
        // leaking out.
        return Math.max(0, player.getPersistentData().getCompound(DOWNED_KEY).getInt("Remaining"));
    }

    /**
     * Each hit overwrites the entry, so repeated hits push regeneration back. A hit at game time
     * 1000 sets 1060, and another hit at 1030 moves it to 1090. Downed players are skipped because
     * their countdown handles recovery.
     */
    public static void onDamage(LivingDamageEvent.Post event)
    {
        if (event.getNewDamage() > 0.0F && event.getEntity() instanceof ServerPlayer player
            && player.isAlive() && installed(player) && !isDowned(player))
            PENDING.put(player.getUUID(), player.serverLevel().getGameTime() + DELAY);
    }

    public static void onDeath(LivingDeathEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.isSpectator()
            || !installed(player)) return;
        // Death is always prevented while the engine is installed; a fresh death enters the downed state
        event.setCanceled(true);
        player.setHealth(1.0F);
        // An already downed player only has health pinned at 1, and the countdown is not
        // restarted.
        if (isDowned(player)) return;
        // Pending regeneration is dropped, and the player is released from tables, containers,
        // items, mounts, elytra, flight, drones and the other managers, so the downed state starts
        // from a still player.
        PENDING.remove(player.getUUID());
        if (ImplantData.isLying(player)) SurgicalTableBlock.releasePlayer(player, false);
        player.closeContainer();
        player.stopUsingItem();
        player.stopRiding();
        player.stopFallFlying();
        player.removeEffect(MobEffects.REGENERATION);
        player.getAbilities().flying = false;
        player.onUpdateAbilities();
        DroneEntity drone = DroneEntity.findRemoteControlledBy(player);
        if (drone != null) drone.stopRemoteControl(player);
        LaserManager.forget(player);
        PalmCannonManager.forget(player);
        BladeArmManager.forget(player);
        ProjectileControlManager.forget(player);
        FlightManager.forget(player);
        // Remaining starts at DELAY. LastTick lets tick tell whether game time has moved, and X/Z
        // is the anchor that maintainPose pulls back to.
        CompoundTag tag = new CompoundTag();
        tag.putInt("Remaining", DELAY);
        tag.putLong("LastTick", player.serverLevel().getGameTime());
        tag.putDouble("X", player.getX());
        tag.putDouble("Z", player.getZ());
        player.getPersistentData().put(DOWNED_KEY, tag);
        maintainPose(player);
        sendState(player);
    }

    private static void protectDowned(LivingIncomingDamageEvent event)
    {
        if (event.getEntity() instanceof Player player && isDowned(player))
        {
            event.setAmount(0.0F);
            event.setCanceled(true);
        }
    }

    private static void beforePlayerTick(PlayerTickEvent.Pre event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isDowned(player)) return;
        maintainPose(player);
    }

    private static void maintainPose(ServerPlayer player)
    {
        CompoundTag tag = player.getPersistentData().getCompound(DOWNED_KEY);
        double x = tag.getDouble("X");
        double z = tag.getDouble("Z");
        // Only horizontal drift over 0.02 blocks triggers a teleport. Y is left free, so a downed
        // player can still settle downward.
        if (Math.abs(player.getX() - x) > 0.02D || Math.abs(player.getZ() - z) > 0.02D)
            player.connection.teleport(x, player.getY(), z, player.getYRot(), player.getXRot());
        player.setForcedPose(Pose.SWIMMING);
        player.setPose(Pose.SWIMMING);
        player.setSprinting(false);
        // Horizontal motion is dropped, and vertical motion is kept only when it points down (min
        // with 0), so the player can fall but not rise.
        player.setDeltaMovement(new Vec3(0.0D, Math.min(0.0D, player.getDeltaMovement().y), 0.0D));
        // Fall distance is cleared on every call, so falling while downed leaves none behind after
        // recovery.
        player.resetFallDistance();
    }

    private static void clearPose(Player player)
    {
        // Only a SWIMMING forced pose is cleared, and any other forced pose is left in place.
        if (player.getForcedPose() == Pose.SWIMMING) player.setForcedPose(null);
        player.setPose(Pose.STANDING);
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
    }

    public static void writeClientState(Player player, int remaining)
    {
        // A negative count is the not-downed value that sendState sends (-1). It removes the tag
        // and undoes the pose.
        if (remaining < 0)
        {
            player.getPersistentData().remove(DOWNED_KEY);
            clearPose(player);
            return;
        }
        // The tag written here holds only Remaining, without the LastTick and X/Z fields that tick
        // and maintainPose read.
        CompoundTag tag = new CompoundTag();
        tag.putInt("Remaining", remaining);
        player.getPersistentData().put(DOWNED_KEY, tag);
        player.setForcedPose(Pose.SWIMMING);
        player.setPose(Pose.SWIMMING);
    }

    public static void tick(ServerPlayer player)
    {
        if (isDowned(player))
        {
            // A downed player has no pending regeneration. Losing the engine or turning spectator
            // ends the state without restoring health.
            PENDING.remove(player.getUUID());
            if (!installed(player) || player.isSpectator())
            {
                finishDowned(player, false);
                return;
            }
            maintainPose(player);
            // getCompound returns the stored tag here, so the puts below update the persistent
            // data in place.
            CompoundTag tag = player.getPersistentData().getCompound(DOWNED_KEY);
            long now = player.serverLevel().getGameTime();
            // The count drops by one only when game time has moved past LastTick, so a second call
            // in the same game tick does not count twice. Starting from DELAY 60, states go out at
            // 50, 40, 30, 20 and 10, and at 0 finishDowned restores the player.
            int next = remaining(player) - (now > tag.getLong("LastTick") ? 1 : 0);
            tag.putInt("Remaining", next);
            tag.putLong("LastTick", now);
            if (next <= 0) finishDowned(player, true);
            else if (next % 10 == 0) sendState(player);
            return;
        }
        Long due = PENDING.get(player.getUUID());
        if (due == null) return;
        // Dead, spectating or engine-less players lose their pending regeneration along with the
        // pose reset in forget.
        if (!player.isAlive() || player.isSpectator() || !installed(player))
        {
            forget(player);
            return;
        }
        if (player.serverLevel().getGameTime() >= due)
        {
            PENDING.remove(player.getUUID());
            regenerate(player);
        }
    }

    private static void regenerate(ServerPlayer player)
    {
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, DURATION, AMPLIFIER, false, true, true));
        player.serverLevel().playSound(null, player.getX(), player.getY(), player.getZ(),
                GeneratedMod.REGENERATION_SOUND.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    private static void finishDowned(ServerPlayer player, boolean restore)
    {
        // The tag is removed first so that sendState broadcasts -1. With restore, fire, air and
        // health are reset and regeneration is applied on top.
        player.getPersistentData().remove(DOWNED_KEY);
        clearPose(player);
        sendState(player);
        if (restore)
        {
            player.clearFire();
            player.setAirSupply(player.getMaxAirSupply());
            player.setHealth(player.getMaxHealth());
            regenerate(player);
        }
    }

    private static void sendState(ServerPlayer player)
    {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
            new RegenerationNetworking.State(player.getId(), isDowned(player) ? remaining(player) : -1));
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player && isDowned(player)) resumeAtCurrentPosition(player);
    }

    private static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player && isDowned(player)) resumeAtCurrentPosition(player);
    }

    /**
     * After a login or a dimension change, the anchor moves to where the player now stands and
     * LastTick moves to this level's clock. This keeps maintainPose from teleporting the player
     * back to old coordinates and keeps the countdown comparing against the current time.
     */
    private static void resumeAtCurrentPosition(ServerPlayer player)
    {
        CompoundTag tag = player.getPersistentData().getCompound(DOWNED_KEY);
        tag.putLong("LastTick", player.serverLevel().getGameTime());
        tag.putDouble("X", player.getX());
        tag.putDouble("Z", player.getZ());
        maintainPose(player);
        sendState(player);
    }

    /**
     * Drops pending regeneration and undoes a downed pose, but leaves the downed tag itself in
     * place.
     */
    public static void forget(ServerPlayer player)
    {
        PENDING.remove(player.getUUID());
        if (isDowned(player)) clearPose(player);
    }
}
