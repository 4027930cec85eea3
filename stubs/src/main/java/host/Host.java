// Stand-in for the game's start-up and main loop: loads the mods, runs the integrated server and the client,
// and mirrors the server's entities into the client level each tick, as the game's network would.
package host;

import java.util.*;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

public final class Host {
    /**
     * RegisterEvent is posted only for these registries, in this order; the game posts it for
     * every registry.
     */
    private static final List<ResourceKey<?>> REGISTRY_ORDER = List.of(Registries.SOUND_EVENT,
            Registries.DATA_COMPONENT_TYPE, NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Registries.BLOCK, Registries.ITEM,
            Registries.ENTITY_TYPE, Registries.MENU, Registries.RECIPE_TYPE, Registries.RECIPE_SERIALIZER,
            Registries.CREATIVE_MODE_TAB, Registries.MOB_EFFECT, Registries.PARTICLE_TYPE, Registries.ATTRIBUTE);
    private static Host instance;

    public final Dist dist;
    public final Map<String, ModContainer> mods;
    public final MinecraftServer server;
    private boolean sentShift;

    /** Loads the mods once per JVM (their registries and the game bus are static) and starts the server. */
    public static synchronized Host start(Dist dist) {
        if (instance == null) {
            try {
                instance = new Host(dist);
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mods failed", e);
            }
        } else if (instance.dist != dist) {
            throw new IllegalStateException("The host already runs as " + instance.dist);
        }
        return instance;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private Host(Dist dist) throws Exception {
        this.dist = dist;
        FMLEnvironment.dist = dist;
        mods = ModLoader.load(dist);
        for (ResourceKey key : REGISTRY_ORDER)
            postToMods(new RegisterEvent(key));
        postToMods(new EntityAttributeCreationEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            Minecraft mc = Minecraft.getInstance();
            postToMods(new FMLClientSetupEvent());
            postToMods(new RegisterKeyMappingsEvent(mc.options));
            postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
            postToMods(new EntityRenderersEvent.RegisterRenderers());
            postToMods(new RegisterMenuScreensEvent());
        }
        server = new MinecraftServer();
        MultiPlayerGameMode.serverPlayerOf = player -> server.getPlayerList().getPlayer(player.getUUID());
    }

    private void postToMods(Event event) {
        for (ModContainer mod : mods.values())
            mod.getEventBus().post(event);
    }

    /** A player logs in; the first one on a client becomes its local player. */
    public ServerPlayer join(String name) {
        Minecraft mc = dist.isClient() && Minecraft.getInstance().player == null ? Minecraft.getInstance() : null;
        if (mc != null) {
            // The client is connected before the server's login event, so what that event sends arrives.
            mc.level = new ClientLevel(Level.OVERWORLD);
            mc.player = new LocalPlayer(mc.level, new GameProfile(PlayerList.offlineId(name), name));
            sentShift = false;
        }
        return server.getPlayerList().join(name, player -> {
            if (mc != null) {
                mc.player.setId(player.getId());
                mc.level.addEntity(mc.player);
                mirror(player);
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.player));
            }
        });
    }

    /** A player logs out; the local player's client leaves the world first. */
    public void leave(ServerPlayer player) {
        Minecraft mc = dist.isClient() ? Minecraft.getInstance() : null;
        if (mc != null && mc.player != null && mc.player.getUUID().equals(player.getUUID()))
            mc.disconnect();
        server.getPlayerList().leave(player);
    }

    /** The server's current object for the local player (a new one after a respawn). */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(Minecraft.getInstance().player.getUUID());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            tick();
    }

    /** One game tick: the server, then what the client learns of it, then the client's own tick. */
    public void tick() {
        // The server and the client tick in turn on the caller's thread; in the game the
        // integrated server runs on its own thread.
        server.tickServer();
        if (dist.isClient() && Minecraft.getInstance().player != null) {
            Minecraft mc = Minecraft.getInstance();
            ServerPlayer owner = serverPlayer();
            if (owner != null)
                mirror(owner);
            mc.runTick();
            // The sneak key's changes go to the server, as the client's player command does.
            if (owner != null && mc.player.input.shiftKeyDown != sentShift)
                owner.setShiftKeyDown(sentShift = mc.player.input.shiftKeyDown);
        }
    }

    private void mirror(ServerPlayer owner) {
        Minecraft mc = Minecraft.getInstance();
        ServerLevel level = owner.serverLevel();
        if (mc.level.dimension() != level.dimension()) {
            mc.level.removeEntity(mc.player.getId(), Entity.RemovalReason.CHANGED_DIMENSION);
            mc.level = new ClientLevel(level.dimension());
            mc.player = new LocalPlayer(mc.level, owner.getGameProfile());
            mc.player.setId(owner.getId());
            mc.level.addEntity(mc.player);
        }
        mc.level.setGameTime(level.getGameTime());
        Set<Integer> seen = new HashSet<>();
        for (Entity entity : level.allEntities()) {
            seen.add(entity.getId());
            Entity copy = entity == owner ? mc.player : mc.level.getEntity(entity.getId());
            if (copy == null) {
                copy = entity.getType().create(mc.level);
                // A type that creates no entity is skipped, so it never appears in the client
                // level.
                if (copy == null)
                    continue;
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                mc.level.addEntity(copy);
            }
            copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
            copy.setDeltaMovement(entity.getDeltaMovement());
            copy.getEntityData().copyFrom(entity.getEntityData());
        }
        for (Entity copy : new ArrayList<>(mc.level.allEntities()))
            if (!seen.contains(copy.getId()))
                mc.level.removeEntity(copy.getId(), Entity.RemovalReason.DISCARDED);
        // Only the inventory slots, the selected slot and three ability flags are copied; the game
        // also syncs other player state, such as health.
        Inventory from = owner.getInventory(), to = mc.player.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++)
            to.setItem(i, from.getItem(i).copy());
        to.selected = from.selected;
        Abilities a = owner.getAbilities(), b = mc.player.getAbilities();
        b.mayfly = a.mayfly;
        b.flying = a.flying;
        b.instabuild = a.instabuild;
    }
}
