// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the online players, joining, leaving and respawning.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Logged-out players are kept in memory here, while Minecraft saves their data to disk and
     * loads it again on login.
     */
    private final Map<UUID, ServerPlayer> offline = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    @Nullable public ServerPlayer getPlayer(UUID uuid) { return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null); }
    @Nullable public ServerPlayer getPlayerByName(String name) { return players.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null); }

    // Hook: a player (offline-mode UUID) logs in at the overworld spawn, or where it left with the data it had then;
    // connect tells its client of it before the login event, as the game's login packet does.
    public ServerPlayer join(String name, Consumer<ServerPlayer> connect) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(offlineId(name), name));
        return add(player, new PlayerEvent.PlayerLoggedInEvent(player), offline.remove(player.getUUID()), connect);
    }
    public static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    private ServerPlayer add(ServerPlayer player, PlayerEvent event, @Nullable ServerPlayer saved, Consumer<ServerPlayer> connect) {
        player.setPos(0.5, server.overworld().getSharedSpawnPos().getY(), 0.5);
        if (saved != null) {
            player.restoreFrom(saved, true);
            for (String key : saved.getPersistentData().getAllKeys()) player.getPersistentData().put(key, saved.getPersistentData().get(key).copy());
            player.setPos(saved.position());
        }
        new ServerGamePacketListenerImpl(server, player);
        server.overworld().addNewPlayer(player);
        players.add(player);
        connect.accept(player);
        NeoForge.EVENT_BUS.post(event);
        return player;
    }

    // Hook: a player logs out.
    public void leave(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        // Removing a player closes its menus, which hand their items back.
        player.inventoryMenu.removed(player);
        if (player.containerMenu != player.inventoryMenu) player.doCloseContainer();
        players.remove(player);
        offline.put(player.getUUID(), player);
    }

    public ServerPlayer respawn(ServerPlayer old, boolean keepInventory, Entity.RemovalReason reason) {
        players.remove(old);
        old.serverLevel().removePlayerImmediately(old, reason);
        // Always the overworld spawn here, while Minecraft respawns a player at a valid bed or
        // respawn anchor in its dimension.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getGameProfile());
        player.setId(old.getId());
        player.restoreFrom(old, keepInventory);
        add(player, new PlayerEvent.Clone(player, old, !keepInventory), null, p -> { });
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepInventory));
        return player;
    }
}
