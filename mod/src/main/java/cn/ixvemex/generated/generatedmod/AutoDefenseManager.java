/*
 * Runs a turret for each player with the defence implant, firing up to four beams on every other
 * player tick. Targets are nearby projectiles, plus living entities once a per-player cooldown has
 * elapsed. tick collects targets through eligible, which applies protectedTarget and the player's
 * DefenseSettings. It checks line of sight from muzzle points with visible, then removes
 * projectiles or damages living targets, sends a beam packet and sets off a non-destructive
 * explosion at the impact. handleAction edits the same settings on request and replies through
 * sendState. Two UUID-keyed maps hold per-player timing, and forget clears both.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class AutoDefenseManager {
    /**
     * Radius in blocks. The candidate filter also compares against its square, 576, which trims
     * the inflated box to a sphere; action 4 uses it as look reach.
     */
    public static final double RANGE = 24.0;
    /**
     * Beams per pass; the beam count also serves as the muzzle index 0 to 3.
     */
    public static final int MAX_BEAMS = 4;
    /**
     * Game ticks, counted from a pass that struck a living target, before living targets are
     * considered again.
     */
    public static final int LIVING_INTERVAL = 10;
    /**
     * Per-player game time from which living targets are included again; no entry means they are
     * included now.
     */
    private static final Map<UUID, Long> NEXT_LIVING = new HashMap<>();
    /**
     * Per-player game time of the last accepted settings action, used to throttle handleAction.
     */
    private static final Map<UUID, Long> LAST_ACTION = new HashMap<>();

    private AutoDefenseManager() {}

    public static boolean installed(Player player) {
        return ImplantData.hasImplant(player, ImplantSlotType.DEFENSE, GeneratedMod.AUTO_DEFENSE_CANNON.get());
    }

    /**
     * True means never shoot. That covers the player itself, dead or spectating entities, anything
     * sharing the player's vehicle, the player's own tamed animals and drones, and projectiles
     * owned by the player or an ally.
     */
    private static boolean protectedTarget(ServerPlayer player, Entity entity) {
        if (entity == player || !entity.isAlive() || entity.isSpectator() || player.isPassengerOfSameVehicle(entity)) return true;
        if (entity instanceof TamableAnimal tamed && player.getUUID().equals(tamed.getOwnerUUID())) return true;
        if (entity instanceof DroneEntity drone && drone.isOwnedBy(player)) return true;
        if (entity instanceof Projectile projectile && (projectile.getOwner() == player
                || (projectile.getOwner() != null && player.isAlliedTo(projectile.getOwner())))) return true;
        return false;
    }

    /**
     * Projectiles qualify only with projectile defence on and a squared speed above 1.0E-5, so
     * stationary ones are skipped. Anything else must be living. Other players need PvP allowed,
     * must be harmable and must not be invulnerable. Selected mode matches by uuid: or type: key,
     * for example type:minecraft:zombie. The remaining mode shoots non-allies that are Enemy or
     * are mobs targeting this player.
     */
    public static boolean eligible(ServerPlayer player, Entity entity, DefenseSettings settings) {
        if (protectedTarget(player, entity) || ProjectileControlManager.isManaged(entity)) return false;
        if (entity instanceof Projectile) {
            return settings.projectiles && entity.getDeltaMovement().lengthSqr() > 1.0E-5;
        }
        if (!(entity instanceof LivingEntity living)) return false;
        if (living instanceof Player otherPlayer && (!player.server.isPvpAllowed()
                || !player.canHarmPlayer(otherPlayer) || otherPlayer.getAbilities().invulnerable)) return false;
        if (settings.mode == DefenseSettings.SELECTED) {
            return settings.targets.containsKey("uuid:" + entity.getUUID())
                    || settings.targets.containsKey("type:" + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        }
        if (settings.mode == DefenseSettings.ALL) return true;
        return !player.isAlliedTo(entity) && (entity instanceof Enemy
                || (entity instanceof Mob mob && mob.getTarget() == player));
    }

    /**
     * Gives four barrel points. Indices 0 and 1 sit at 78% of the player's height and 2 and 3 at
     * 56%. Even indices are offset 0.34 blocks one way along the axis perpendicular to facing, odd
     * ones the other way. Example: yaw 0 gives side (1,0,0), so index 0 on a 1.8-tall player is at
     * x-0.34, y+1.404.
     */
    public static Vec3 muzzle(Player player, int index) {
        double yaw = Math.toRadians(player.getYRot());
        Vec3 side = new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
        double y = player.getBbHeight() * (index < 2 ? 0.78 : 0.56);
        return player.position().add(0, y, 0).add(side.scale((index % 2 == 0 ? -1 : 1) * 0.34));
    }

    /**
     * A shot is blocked by any block collider on the segment, or by the nearest living entity on
     * it if that is not the target. Projectiles never count as blockers here.
     */
    public static boolean visible(ServerPlayer player, Entity target, Vec3 start, Vec3 end) {
        if (player.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).getType() != HitResult.Type.MISS) return false;
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player.level(), player, start, end,
                new AABB(start, end).inflate(0.3), entity -> entity instanceof LivingEntity
                        && entity != player && entity.isAlive() && !entity.isSpectator());
        return hit == null || hit.getEntity() == target;
    }

    public static void tick(ServerPlayer player) {
        // Work runs only on even player ticks. Lying, unpowered, dead, spectating or uninstalled
        // players skip it entirely.
        if ((player.tickCount & 1) != 0 || !player.isAlive() || player.isSpectator()
                || ImplantData.isLying(player) || !installed(player) || !ImplantData.canUseImplants(player)) return;
        DefenseSettings settings = DefenseSettings.load(player);
        if (!settings.enabled) return;
        long now = player.serverLevel().getGameTime();
        // Projectiles are always considered; living targets only once game time reaches the stored
        // value.
        boolean includeLiving = now >= NEXT_LIVING.getOrDefault(player.getUUID(), 0L);
        List<Entity> candidates = player.level().getEntities(player, player.getBoundingBox().inflate(RANGE),
                entity -> player.distanceToSqr(entity) <= RANGE * RANGE
                        && eligible(player, entity, settings)
                        && (includeLiving || entity instanceof Projectile));
        // Projectiles sort ahead of living targets, nearest first within each group, so incoming
        // shots are intercepted before beams are spent on mobs.
        candidates.sort(Comparator.<Entity>comparingInt(entity -> entity instanceof Projectile ? 0 : 1)
                .thenComparingDouble(player::distanceToSqr));
        int shots = 0;
        boolean struckLiving = false;
        for (Entity target : candidates) {
            if (shots >= MAX_BEAMS) break;
            // An earlier beam's explosion in this pass may already have killed this target.
            if (!target.isAlive()) continue;
            Vec3 to = target.getBoundingBox().getCenter();
            // The shot count doubles as the muzzle index, so each beam leaves its own barrel. A
            // target that fails the sight check does not use a beam up.
            Vec3 from = muzzle(player, shots);
            if (!visible(player, target, from, to)) continue;
            if (target instanceof Projectile) {
                target.discard();
            } else {
                // Living targets take 12 damage as a player attack by the owner.
                target.hurt(player.damageSources().playerAttack(player), 12.0F);
                struckLiving = true;
            }
            // Beam packets go to the owner and to everyone tracking them, carrying the owner id,
            // muzzle index and impact point.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new DefenseNetworking.Beam(player.getId(), shots, to));
            // A server-side explosion is friendly-fire safe here because the
            // calculator damages only entries already accepted by AutoDefenseManager.
            player.serverLevel().explode(player, player.damageSources().explosion(player, player),
                    new ExplosionDamageCalculator() {
                        @Override public boolean shouldDamageEntity(
                                Explosion explosion, Entity entity) {
                            return AutoDefenseManager.eligible(player, entity, settings);
                        }
                        @Override public float getKnockbackMultiplier(Entity entity) {
                            // Eligible entities caught in the power-1.2 blast get 0.4 knockback;
                            // all others get none, and no blocks are affected.
                            return AutoDefenseManager.eligible(player, entity, settings) ? 0.4F : 0F;
                        }
                    }, to.x, to.y, to.z, 1.2F, false, Level.ExplosionInteraction.NONE);
            // Each beam costs 0.015 exhaustion, so a full pass of four costs 0.06.
            player.causeFoodExhaustion(0.015F);
            shots++;
        }
        // The living cooldown starts only when a living target was actually hit. Example: a hit at
        // game time 100 keeps living targets out until 110.
        if (struckLiving) NEXT_LIVING.put(player.getUUID(), now + LIVING_INTERVAL);
        // A single sound plays per pass, however many beams fired.
        if (shots > 0) player.serverLevel().playSound(null, player.blockPosition(),
                GeneratedMod.DRONE_LASER_FIRE_SOUND.get(), SoundSource.PLAYERS, 0.45F, 1.15F);
    }

    /**
     * Action 0 refreshes state and 1 toggles the defence. 2 cycles the mode through three values
     * and 3 toggles projectile defence. 4 adds the looked-at living entity, and 5 adds an entity
     * type or online player named in value. 6 removes the key given in value and 7 clears the
     * list. Unknown actions return without saving or replying.
     */
    public static void handleAction(ServerPlayer player, int action, String value) {
        long now = player.serverLevel().getGameTime();
        Long last = LAST_ACTION.get(player.getUUID());
        // Requests less than 2 game ticks after the last accepted one are dropped silently. The
        // timestamp is recorded before the install check, so a refused request also restarts the
        // window.
        if (last != null && now - last < 2) return;
        LAST_ACTION.put(player.getUUID(), now);
        DefenseSettings settings = DefenseSettings.load(player);
        // Action 0 still replies without the implant. Every other action is refused with a notice
        // and nothing is saved.
        if (action != 0 && !installed(player)) {
            sendState(player, "message.generated_mod.defense_not_installed");
            return;
        }
        String reason = "";
        switch (action) {
            case 0 -> { }
            case 1 -> settings.enabled = !settings.enabled;
            // Mode advances 0, 1, 2, then back to 0.
            case 2 -> settings.mode = (settings.mode + 1) % 3;
            case 3 -> settings.projectiles = !settings.projectiles;
            case 4 -> {
                HitResult hit = ProjectileUtil.getHitResultOnViewVector(player,
                        entity -> entity instanceof LivingEntity && entity != player && entity.isAlive()
                                && !entity.isSpectator(), RANGE);
                // Protected entities, such as the player's own pets, cannot be listed; they and
                // empty looks produce the no-target notice.
                if (hit instanceof EntityHitResult entityHit && !protectedTarget(player, entityHit.getEntity())) {
                    reason = add(settings, "uuid:" + entityHit.getEntity().getUUID(),
                            entityHit.getEntity().getName().getString());
                } else reason = "message.generated_mod.defense_no_target";
            }
            case 5 -> {
                String target = value.trim();
                ResourceLocation id = ResourceLocation.tryParse(target);
                // A colon selects the type path, and minecraft:zombie becomes key
                // type:minecraft:zombie, the same form eligible builds. Text without a colon is a
                // player name, with one leading @ stripped.
                if (target.contains(":")) {
                    if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
                        reason = "message.generated_mod.defense_invalid_type";
                    } else {
                        var type = BuiltInRegistries.ENTITY_TYPE.get(id);
                        reason = add(settings, "type:" + id, type.getDescription().getString());
                    }
                } else {
                    String name = target.startsWith("@") ? target.substring(1) : target;
                    ServerPlayer found = player.server.getPlayerList().getPlayerByName(name);
                    // The named player must be online, and listing oneself is refused.
                    if (found == null || found == player) reason = "message.generated_mod.defense_invalid_player";
                    else reason = add(settings, "uuid:" + found.getUUID(),
                            found.getGameProfile().getName());
                }
            }
            // value must be the exact stored key. An unknown key changes nothing, but the settings
            // are still saved and resent.
            case 6 -> settings.targets.remove(value);
            case 7 -> settings.targets.clear();
            default -> { return; }
        }
        settings.save(player);
        sendState(player, reason);
    }

    /**
     * A full list still accepts a key already present, which only refreshes its display name.
     * Names are cut to 128 characters, and the returned string is a translation key used as the
     * notice.
     */
    private static String add(DefenseSettings settings, String key, String name) {
        if (settings.targets.size() >= DefenseSettings.MAX_TARGETS && !settings.targets.containsKey(key)) {
            return "message.generated_mod.defense_list_full";
        }
        settings.targets.put(key, name.substring(0, Math.min(128, name.length())));
        return "message.generated_mod.defense_target_added";
    }

    public static void sendState(ServerPlayer player, String reason) {
        // Settings are reloaded from storage so the reply matches what was just saved, then
        // install and power flags and the notice key are added.
        CompoundTag tag = DefenseSettings.load(player).toTag();
        tag.putBoolean("Installed", installed(player));
        tag.putBoolean("Powered", ImplantData.canUseImplants(player));
        tag.putString("Notice", reason);
        PacketDistributor.sendToPlayer(player, new DefenseNetworking.State(tag));
    }

    /**
     * After this, living targets are allowed at once and the next action is not throttled.
     */
    public static void forget(ServerPlayer player) {
        NEXT_LIVING.remove(player.getUUID());
        LAST_ACTION.remove(player.getUUID());
    }
}
