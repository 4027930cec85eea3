/*
 * Lets a player with the projectile controller implant freeze nearby projectiles in a cube around
 * them, feed held ones into an absorb gun as ammo, and drop them when control ends. Client actions
 * go through action(): action 1 opens or refreshes a per-player Session, action 2 turns held
 * projectiles into Transfers, and action 0 ends the session. levelTick keeps each session alive,
 * expires it or releases it, while entityTick cancels vanilla ticking for every managed projectile
 * and moves it by hand as held, absorbing or falling. The state lives in the projectile's
 * persistent data under KEY and in three static maps, which are emptied on logout and on server
 * stop.
 */
package cn.ixvemex.generated.generatedmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ProjectileControlManager {
    /**
     * Persistent-data key whose presence marks a projectile as managed; its compound holds Mode,
     * Owner (the holding player's UUID) and FallSpeed.
     */
    public static final String KEY = "GeneratedModProjectileControl";
    /**
     * Values stored under Mode; mode() reads 0 for an unmanaged entity, which matches none of
     * them.
     */
    public static final int HELD = 1;
    public static final int FALLING = 2;
    public static final int ABSORBING = 3;
    /**
     * The field reaches 2.5 blocks along each axis from the player's box center, so it is a
     * 5-block cube.
     */
    public static final double HALF_SIZE = 2.5D;

    /**
     * One per controlling player; level is fixed at creation, and a session whose player has
     * changed level is released by levelTick; expires is a game time.
     */
    private static final class Session {
        final ServerPlayer player;
        final ServerLevel level;
        final Set<Projectile> projectiles = new HashSet<>();
        long expires;
        Session(ServerPlayer player) { this.player = player; level = player.serverLevel(); }
    }

    /**
     * A projectile on its way into a gun, keyed by projectile UUID; gun is compared by reference,
     * so the same stack instance must stay in a hand, and ticks counts the steps taken toward it.
     */
    private static final class Transfer {
        final ServerPlayer player;
        final ItemStack gun;
        int ticks;
        Transfer(ServerPlayer player, ItemStack gun) { this.player = player; this.gun = gun; }
    }

    /**
     * Insertion order matters: entityTick offers an uncaptured projectile to sessions in this
     * order, so the earliest session wins a shared projectile.
     */
    private static final Map<UUID, Session> SESSIONS = new LinkedHashMap<>();
    private static final Map<UUID, Transfer> TRANSFERS = new HashMap<>();
    /**
     * Game time of each player's latest absorb press, used to throttle action 2.
     */
    private static final Map<UUID, Long> LAST_ABSORB = new HashMap<>();

    public static void register(IEventBus bus) {
        bus.addListener(ProjectileControlManager::levelTick);
        bus.addListener(ProjectileControlManager::entityTick);
        bus.addListener(ProjectileControlManager::startTracking);
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) forget(player);
        });
        // The maps hold live player and entity references, so they are emptied on server stop
        // rather than carried over.
        bus.addListener((ServerStoppedEvent event) -> { SESSIONS.clear(); TRANSFERS.clear(); LAST_ABSORB.clear(); });
    }

    public static boolean installed(ServerPlayer player) {
        return ImplantData.hasImplant(player, ImplantSlotType.CONTROL, GeneratedMod.PROJECTILE_CONTROLLER.get());
    }

    private static boolean canOperate(ServerPlayer player) {
        return player.isAlive() && !player.isRemoved() && !player.isSpectator()
                && !ImplantData.isLying(player) && installed(player) && ImplantData.canUseImplants(player);
    }

    public static AABB field(Entity entity) {
        Vec3 center = entity.getBoundingBox().getCenter();
        return new AABB(center.x - HALF_SIZE, center.y - HALF_SIZE, center.z - HALF_SIZE,
                center.x + HALF_SIZE, center.y + HALF_SIZE, center.z + HALF_SIZE);
    }

    public static boolean isManaged(Entity entity) {
        return entity.getPersistentData().contains(KEY);
    }

    public static int mode(Entity entity) {
        return entity.getPersistentData().getCompound(KEY).getInt("Mode");
    }

    /**
     * Counts only live projectiles still in HELD mode, so absorbing or dead ones in the set are
     * not reported to clients.
     */
    public static int count(ServerPlayer player) {
        Session session = SESSIONS.get(player.getUUID());
        return session == null ? 0 : (int) session.projectiles.stream()
                .filter(projectile -> projectile.isAlive() && mode(projectile) == HELD).count();
    }

    /**
     * Action 0 lets held projectiles fall but lets transfers finish; 1 keeps the field up; 2
     * starts absorbing; any other value is ignored.
     */
    public static void action(ServerPlayer player, int action) {
        if (action == 0) { release(player, false); return; }
        if (action != 1 && action != 2) return;

        // When the player may not use the implant, everything is dropped at once; only an absorb
        // press gets a message, so the repeated hold action fails silently.
        if (!canOperate(player)) {
            release(player, true);
            if (action == 2) player.displayClientMessage(
                    Component.translatable("message.generated_mod.control_unavailable"), true);
            return;
        }

        long now = player.serverLevel().getGameTime();
        if (action == 1) {
            Session session = SESSIONS.computeIfAbsent(player.getUUID(), uuid -> new Session(player));
            // The client must resend action 1 within 40 game ticks (two seconds at 20 ticks per
            // second) or levelTick releases the session.
            session.expires = now + 40L;
            captureNearby(session);
            sendField(session, true);
            return;
        }

        // The stamp is stored before the check, so every press, even a throttled one, restarts the
        // 4-tick window; a press at tick 100 after one at tick 97 is ignored.
        Long last = LAST_ABSORB.put(player.getUUID(), now);
        if (last != null && now - last < 4) return;
        ItemStack gun = AbsorbGunItem.heldGun(player);
        if (gun.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.generated_mod.absorb_hold_gun"), true);
            return;
        }

        Session session = SESSIONS.get(player.getUUID());
        int started = 0;
        if (session != null) {
            for (Projectile projectile : session.projectiles) {
                if (!projectile.isAlive() || mode(projectile) != HELD
                        || AbsorbGunItem.ammo(gun) == Integer.MAX_VALUE) continue;
                TRANSFERS.put(projectile.getUUID(), new Transfer(player, gun));
                // getCompound returns the stored tag here, so setting Mode on it changes the
                // projectile's data in place.
                projectile.getPersistentData().getCompound(KEY).putInt("Mode", ABSORBING);
                sendMotion(projectile);
                started++;
            }
            sendField(session, true);
        }
        player.displayClientMessage(Component.translatable(started == 0
                ? "message.generated_mod.absorb_no_projectiles" : "message.generated_mod.absorb_started", started), true);
    }

    private static void levelTick(LevelTickEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Prunes transfers for this level whose projectile no longer exists in it.
        TRANSFERS.entrySet().removeIf(entry -> entry.getValue().player.serverLevel() == level
                && level.getEntity(entry.getKey()) == null);
        // Iterates a copy because release removes entries from SESSIONS.
        for (Session session : List.copyOf(SESSIONS.values())) {
            if (session.level != level) continue;
            // Ends the session when the player changed level, the hold action lapsed past expires,
            // or canOperate fails.
            if (session.player.serverLevel() != level || level.getGameTime() > session.expires
                    || !canOperate(session.player)) {
                release(session.player, true);
                continue;
            }
            session.projectiles.removeIf(projectile -> !projectile.isAlive());
            for (Projectile projectile : List.copyOf(session.projectiles)) {
                // A held projectile that ends up outside the field, for example because the player
                // walked away, is dropped and leaves the session.
                if (mode(projectile) != HELD || field(session.player).contains(projectile.position())) continue;
                fall(projectile);
                session.projectiles.remove(projectile);
            }
            captureNearby(session);
            // The field is rebroadcast every 10 ticks to refresh the count; captures and absorb
            // presses send it at once.
            if (level.getGameTime() % 10 == 0) sendField(session, true);
        }
    }

    private static void captureNearby(Session session) {
        for (Projectile projectile : session.level.getEntitiesOfClass(Projectile.class,
                field(session.player), projectile -> !isManaged(projectile)))
            tryCapture(session, projectile);
    }

    /**
     * Returns true only when the projectile was taken into HELD mode for this session; the
     * shooter's own absorbed bullets are never recaptured.
     */
    private static boolean tryCapture(Session session, Projectile projectile) {
        if (!projectile.isAlive() || projectile.level() != session.level || isManaged(projectile)
                || projectile instanceof AbsorbedBulletEntity && projectile.getOwner() == session.player) return false;
        // Arrows already stuck in a block are left alone; the inGround flag is read from the
        // arrow's save data.
        if (projectile instanceof AbstractArrow arrow) {
            CompoundTag data = new CompoundTag();
            arrow.addAdditionalSaveData(data);
            if (data.getBoolean("inGround")) return false;
        }
        Vec3 start = projectile.position();
        Vec3 end = start.add(projectile.getDeltaMovement());
        AABB field = field(session.player);
        // Uses the current position if it is inside the field; otherwise uses the point where this
        // tick's motion segment enters the box, and gives up if the segment never reaches it.
        Vec3 point = field.contains(start) ? start : field.clip(start, end).orElse(null);
        if (point == null) return false;
        // Refuses capture if a block lies between the projectile and the capture point, or between
        // the player's eyes and that point, so nothing is caught through walls.
        if (session.level.clip(new ClipContext(start, point, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile)).getType() != HitResult.Type.MISS) return false;
        if (session.level.clip(new ClipContext(session.player.getEyePosition(), point, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, session.player)).getType() != HitResult.Type.MISS) return false;

        // Pull an edge point slightly inward so the field contains it
        if (!field.contains(point)) point = point.lerp(field.getCenter(), 1.0E-4D);
        CompoundTag data = new CompoundTag();
        data.putInt("Mode", HELD);
        data.putUUID("Owner", session.player.getUUID());
        projectile.getPersistentData().put(KEY, data);
        projectile.setPos(point);
        projectile.setDeltaMovement(Vec3.ZERO);
        projectile.setNoGravity(true);
        projectile.clearFire();
        // Flags the motion change for resend to clients, alongside the explicit Motion packet.
        projectile.hurtMarked = true;
        session.projectiles.add(projectile);
        sendMotion(projectile);
        sendField(session, true);
        return true;
    }

    /**
     * Runs before each entity's own tick; this also catches projectiles fast enough to cross the
     * field between level ticks.
     */
    private static void entityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Projectile projectile)
                || !(projectile.level() instanceof ServerLevel level)) return;
        if (!isManaged(projectile)) {
            // Only sessions in the projectile's own level are tried, and the first successful
            // capture stops the search.
            for (Session session : SESSIONS.values()) {
                if (session.level == level && tryCapture(session, projectile)) break;
            }
            if (!isManaged(projectile)) return;
        }

        // Cancelling the vanilla tick stops the projectile's own movement, gravity and hits while
        // this code moves it.
        event.setCanceled(true);
        CompoundTag data = projectile.getPersistentData().getCompound(KEY);
        if (mode(projectile) == HELD) {
            // A held projectile whose owner's session is gone, in another level, or no longer
            // lists it, falls instead, and the falling branch below then runs in the same tick.
            Session session = data.hasUUID("Owner") ? SESSIONS.get(data.getUUID("Owner")) : null;
            if (session != null && session.level == level && session.projectiles.contains(projectile)) {
                projectile.setDeltaMovement(Vec3.ZERO);
                projectile.setNoGravity(true);
                if (level.getGameTime() % 10 == 0) sendMotion(projectile);
                return;
            }
            fall(projectile);
        }

        if (mode(projectile) == ABSORBING) {
            Transfer transfer = TRANSFERS.get(projectile.getUUID());
            // The transfer is abandoned and the projectile falls if the owner can no longer
            // operate, left the level, no longer holds that exact gun stack in either hand, or the
            // gun is full.
            if (transfer == null || !canOperate(transfer.player) || transfer.player.level() != level
                    || transfer.player.getMainHandItem() != transfer.gun
                            && transfer.player.getOffhandItem() != transfer.gun
                    || AbsorbGunItem.ammo(transfer.gun) == Integer.MAX_VALUE) {
                fall(projectile);
            } else {
                // The target sits 1.4 blocks ahead of the eyes, 0.35 lower and 0.6 to the side of
                // the hand holding the gun; at yaw 0 with the gun in a right main hand, right is
                // 0.6 and the offset is x -0.6, z 0.
                double yaw = Math.toRadians(transfer.player.getYRot());
                int side = transfer.player.getMainHandItem() == transfer.gun ? 1 : -1;
                double rightSign = transfer.player.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
                double right = side * rightSign * 0.6D;
                Vec3 port = transfer.player.getEyePosition().add(transfer.player.getLookAngle().scale(1.4D))
                        .add(-Math.cos(yaw) * right, -0.35D, -Math.sin(yaw) * right);
                // Each tick covers 45% of the remaining gap, so after the 6 ticks below about
                // 0.55^6 ≈ 2.8% of a fixed gap is left.
                projectile.setPos(projectile.position().lerp(port, 0.45D));
                projectile.setDeltaMovement(Vec3.ZERO);
                sendMotion(projectile);
                // On the sixth tick the gun gains one ammo, the inventory is synced, and the
                // projectile is removed.
                if (++transfer.ticks >= 6) {
                    AbsorbGunItem.setAmmo(transfer.gun, AbsorbGunItem.ammo(transfer.gun) + 1);
                    transfer.player.inventoryMenu.broadcastChanges();
                    TRANSFERS.remove(projectile.getUUID());
                    projectile.discard();
                    transfer.player.displayClientMessage(Component.translatable(
                            "message.generated_mod.absorb_ammo", AbsorbGunItem.ammo(transfer.gun)), true);
                }
                return;
            }
        }

        // Fall speed starts at 0 after fall(), grows by 0.05 each tick and caps at 1.2 blocks per
        // tick, reached after 24 ticks.
        double speed = Math.min(1.2D, data.getDouble("FallSpeed") + 0.05D);
        data.putDouble("FallSpeed", speed);
        Vec3 from = projectile.position();
        Vec3 to = from.add(0.0D, -speed, 0.0D);
        BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile));
        // Landing on a block puts the projectile 0.06 above the hit point, drops its item, and
        // removes it.
        if (hit.getType() != HitResult.Type.MISS) {
            projectile.setPos(hit.getLocation().add(0.0D, 0.06D, 0.0D));
            ItemStack stack = dropItem(projectile);
            if (!stack.isEmpty()) {
                ItemEntity drop = new ItemEntity(level, projectile.getX(), projectile.getY(), projectile.getZ(), stack);
                drop.setDeltaMovement(Vec3.ZERO);
                drop.setDefaultPickUpDelay();
                level.addFreshEntity(drop);
            }
            projectile.discard();
            TRANSFERS.remove(projectile.getUUID());
        } else {
            projectile.setPos(to);
            projectile.setDeltaMovement(Vec3.ZERO);
            sendMotion(projectile);
            // A projectile that falls 64 blocks below the build limit without hitting anything is
            // removed.
            if (projectile.getY() < level.getMinBuildHeight() - 64) {
                projectile.discard();
                TRANSFERS.remove(projectile.getUUID());
            }
        }
    }

    /**
     * Arrows give their pickup item only when pickup is allowed; item-supplying projectiles give
     * one of their item; absorbed bullets and all other projectiles give nothing.
     */
    private static ItemStack dropItem(Projectile projectile) {
        if (projectile instanceof AbsorbedBulletEntity) return ItemStack.EMPTY;
        if (projectile instanceof AbstractArrow arrow)
            return arrow.pickup == AbstractArrow.Pickup.ALLOWED
                    ? arrow.getPickupItemStackOrigin().copyWithCount(1) : ItemStack.EMPTY;
        if (projectile instanceof ItemSupplier supplier)
            return supplier.getItem().copyWithCount(1);
        return ItemStack.EMPTY;
    }

    /**
     * Switches any managed projectile to FALLING from rest and cancels its transfer; entityTick
     * then carries out the fall.
     */
    private static void fall(Projectile projectile) {
        CompoundTag data = projectile.getPersistentData().getCompound(KEY);
        data.putInt("Mode", FALLING);
        data.putDouble("FallSpeed", 0.0D);
        projectile.getPersistentData().put(KEY, data);
        TRANSFERS.remove(projectile.getUUID());
        projectile.setDeltaMovement(Vec3.ZERO);
        projectile.setNoGravity(true);
        sendMotion(projectile);
    }

    /**
     * With immediate false, only HELD projectiles fall and running transfers continue; with
     * immediate true, every live session projectile and every transfer of this player is dropped.
     */
    private static void release(ServerPlayer player, boolean immediate) {
        Session session = SESSIONS.remove(player.getUUID());
        if (session != null) {
            for (Projectile projectile : session.projectiles)
                if (projectile.isAlive() && (mode(projectile) == HELD || immediate)) fall(projectile);
            sendField(session, false);
        }
        if (!immediate) return;
        // Copies the entries because fall and remove change TRANSFERS during the loop.
        for (var entry : List.copyOf(TRANSFERS.entrySet())) {
            if (entry.getValue().player != player) continue;
            // Only projectiles found in the player's current level are made to fall; any other
            // transfer entry is simply dropped from the map.
            if (player.serverLevel().getEntity(entry.getKey()) instanceof Projectile projectile) fall(projectile);
            else TRANSFERS.remove(entry.getKey());
        }
    }

    public static void forget(ServerPlayer player) { release(player, true); LAST_ABSORB.remove(player.getUUID()); }

    /**
     * Goes to the player and everyone tracking them; an inactive field always reports a count of
     * 0.
     */
    private static void sendField(Session session, boolean active) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(session.player, new ProjectileControlNetworking.Field(
                session.player.getId(), active, active ? count(session.player) : 0));
    }

    /**
     * Sends the mode and server position so tracking clients can show the projectile where the
     * server holds it.
     */
    private static void sendMotion(Projectile projectile) {
        PacketDistributor.sendToPlayersTrackingEntity(projectile, new ProjectileControlNetworking.Motion(
                projectile.getId(), mode(projectile), projectile.position()));
    }

    /**
     * A player who starts tracking a managed projectile or a controlling player gets its current
     * state at once instead of waiting for the next periodic packet.
     */
    private static void startTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity target = event.getTarget();
        if (target instanceof Projectile projectile && isManaged(projectile))
            PacketDistributor.sendToPlayer(player, new ProjectileControlNetworking.Motion(
                    projectile.getId(), mode(projectile), projectile.position()));
        if (target instanceof ServerPlayer controller && SESSIONS.containsKey(controller.getUUID()))
            PacketDistributor.sendToPlayer(player, new ProjectileControlNetworking.Field(
                    controller.getId(), true, count(controller)));
    }
}
