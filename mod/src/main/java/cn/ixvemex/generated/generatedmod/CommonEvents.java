/*
 * Server-side handlers that connect player events to the drone, implant, surgical-table and
 * per-player manager code. Incoming damage and melee attacks become DroneEntity notifications,
 * naming either the attacking player and target or the damaged player and source. Each post-tick
 * first keeps a lying player on a valid surgical table or releases them, then ticks the managers
 * for server players, and every 100 ticks refreshes implant effects. Clone and logout call forget
 * on the same eight managers for the outgoing player object; clone also copies implants to the new
 * player.
 */
package cn.ixvemex.generated.generatedmod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 公共事件监听器，负责植入效果更新和玩家事件处理。
 */
public final class CommonEvents {
    private CommonEvents() {
    }

    /**
     * Fires for every living entity, not only players, so each branch checks the roles itself. One
     * hit can trigger both notifications: a player shooting another player notifies about the
     * victim as target and about the victim's damage source.
     */
    public static void onPlayerIncomingDamage(final LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) {
            return;
        }
        // Notify drones about player attacks
        final Player attacker = resolvePlayerAttacker(event.getSource());
        if (attacker != null && attacker.isAlive() && !attacker.isSpectator()) {
            DroneEntity.notifyOwnerAttacked(attacker, event.getEntity());
        }
        // Notify drones about player damage
        if (event.getEntity() instanceof Player damaged && damaged.isAlive() && !damaged.isSpectator()) {
            DroneEntity.notifyOwnerDamaged(damaged, event.getSource());
        }
    }

    /**
     * Checks in order: the causing entity is a player; the causing entity is a projectile owned by
     * a player; the direct entity is such a projectile. Mob, fall or fire damage returns null, and
     * no attack notification is sent.
     */
    private static Player resolvePlayerAttacker(final DamageSource source) {
        if (source.getEntity() instanceof Player player) {
            return player;
        }
        if (source.getEntity() instanceof Projectile p && p.getOwner() instanceof Player owner) {
            return owner;
        }
        if (source.getDirectEntity() instanceof Projectile p && p.getOwner() instanceof Player owner) {
            return owner;
        }
        return null;
    }

    /**
     * A landed melee hit also raises an incoming-damage event, so the same hit can reach
     * notifyOwnerAttacked through both this method and onPlayerIncomingDamage.
     */
    public static void onPlayerAttackEntity(final AttackEntityEvent event) {
        Player attacker = event.getEntity();
        if (!attacker.level().isClientSide && !attacker.isSpectator() && attacker.isAlive()) {
            DroneEntity.notifyOwnerAttacked(attacker, event.getTarget());
        }
    }

    public static void onPlayerTick(final PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        // A lying player is released with argument true once the stored position is absent, the
        // block there is no longer a surgical table, or the player is dead, spectating, sneaking
        // or off that table. Sneaking is therefore the way to get off.
        if (ImplantData.isLying(player)) {
            BlockPos tablePos = ImplantData.tablePos(player).orElse(null);
            BlockState tableState = tablePos == null ? null : player.level().getBlockState(tablePos);
            if (tablePos == null
                || tableState == null
                || !tableState.is(GeneratedMod.SURGICAL_TABLE.get())
                || !player.isAlive()
                || player.isSpectator()
                || player.isShiftKeyDown()
                || !SurgicalTableBlock.isOnSurgicalTable(player, tablePos)) {
                SurgicalTableBlock.releasePlayer(player, true);
                return;
            }
            SurgicalTableBlock.maintainLyingPose(player, tablePos);
            // The phase cycles from 0 to 3 and advances every 12 game ticks: at time 50, 50/12 = 4
            // and 4 % 4 = 0; at time 60 the phase is 5 % 4 = 1.
            int phase = (int) ((player.level().getGameTime() / 12L) % 4L);
            // The block state is rewritten only when occupancy or phase differs, so the table
            // changes state once per 12 ticks rather than every tick.
            if (!tableState.getValue(SurgicalTableBlock.OCCUPIED)
                    || tableState.getValue(SurgicalTableBlock.SCAN_PHASE) != phase) {
                SurgicalTableBlock.setOccupied(player.level(), tablePos, true, phase);
            }
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // Tick remote-controlled drone
            DroneEntity drone = DroneEntity.findRemoteControlledBy(serverPlayer);
            if (drone != null) {
                drone.maintainRemotePilot(serverPlayer);
            }

            // The shield and projectile-control managers are not ticked here, although clone and
            // logout forget them, so these lists must be kept in step by hand.
            LaserManager.tick(serverPlayer);
            AutoDefenseManager.tick(serverPlayer);
            SelfHealingManager.tick(serverPlayer);
            FlightManager.tick(serverPlayer);
            PalmCannonManager.syncArmState(serverPlayer);
            BladeArmManager.tick(serverPlayer);
        }

        // Refreshes run when tickCount is a multiple of 100, and each effect lasts 220 ticks, so
        // effects stay continuous and can even survive one missed refresh.
        if (player.tickCount % 100 != 0) {
            return;
        }
        applyImplantEffects(player);
    }

    /**
     * When implants are unusable, all six effects are removed outright, including any from
     * potions. When implants are usable, effects are only added; an effect whose implant is gone
     * lapses within 220 ticks.
     */
    private static void applyImplantEffects(Player player) {
        if (!ImplantData.canUseImplants(player)) {
            player.removeEffect(MobEffects.NIGHT_VISION);
            player.removeEffect(MobEffects.DIG_SPEED);
            player.removeEffect(MobEffects.DAMAGE_RESISTANCE);
            player.removeEffect(MobEffects.DAMAGE_BOOST);
            player.removeEffect(MobEffects.MOVEMENT_SPEED);
            player.removeEffect(MobEffects.JUMP);
            return;
        }
        if (ImplantData.hasImplant(player, ImplantSlotType.EYE)) {
            addHiddenEffect(player, MobEffects.NIGHT_VISION);
        }
        if (ImplantData.hasImplant(player, ImplantSlotType.HEAD)) {
            addHiddenEffect(player, MobEffects.DIG_SPEED);
        }
        if (ImplantData.hasImplant(player, ImplantSlotType.SPINE)) {
            addHiddenEffect(player, MobEffects.DAMAGE_RESISTANCE);
        }
        if (ImplantData.hasImplant(player, ImplantSlotType.ARM)) {
            addHiddenEffect(player, MobEffects.DAMAGE_BOOST);
        }
        if (ImplantData.hasImplant(player, ImplantSlotType.LEG)) {
            addHiddenEffect(player, MobEffects.MOVEMENT_SPEED);
            addHiddenEffect(player, MobEffects.JUMP);
        }
    }

    private static void addHiddenEffect(Player player, Holder<MobEffect> effect) {
        player.addEffect(new MobEffectInstance(effect, 220, 0, true, false, true));
    }

    /**
     * Implants are copied to the new player first; manager state is then forgotten only for the
     * old player object.
     */
    public static void onPlayerClone(final PlayerEvent.Clone event) {
        ImplantData.copyImplants(event.getOriginal(), event.getEntity());
        if (event.getOriginal() instanceof ServerPlayer oldPlayer) {
            LaserManager.forget(oldPlayer);
            FlightManager.forget(oldPlayer);
            PalmCannonManager.forget(oldPlayer);
            BladeArmManager.forget(oldPlayer);
            ShieldManager.forget(oldPlayer);
            AutoDefenseManager.forget(oldPlayer);
            SelfHealingManager.forget(oldPlayer);
            ProjectileControlManager.forget(oldPlayer);
        }
    }

    public static void onPlayerLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            LaserManager.forget(serverPlayer);
            FlightManager.forget(serverPlayer);
            PalmCannonManager.forget(serverPlayer);
            BladeArmManager.forget(serverPlayer);
            ShieldManager.forget(serverPlayer);
            AutoDefenseManager.forget(serverPlayer);
            SelfHealingManager.forget(serverPlayer);
            ProjectileControlManager.forget(serverPlayer);
        }
        if (ImplantData.isLying(event.getEntity())) {
            // This release passes false, unlike the tick handler, which passes true.
            SurgicalTableBlock.releasePlayer(event.getEntity(), false);
        }
    }
}
