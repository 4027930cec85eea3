// Stand-in for NeoForge's PacketDistributor: sends payloads between the integrated server and the one local client.
package net.neoforged.neoforge.network;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = localPlayer();
        ServerPlayer receiver = local == null ? null : MultiPlayerGameMode.serverPlayerOf.apply(local);
        if (receiver != null) deliver(payload, payloads, false, receiver);
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = localPlayer();
        // Delivers only when the target is this client's own player; NeoForge sends to any
        // connected player.
        if (local != null && local.getUUID().equals(player.getUUID())) deliver(payload, payloads, true, local);
    }
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Every other player in the level counts here, not only those in tracking range as in
        // NeoForge.
        if (entity.level() instanceof ServerLevel level)
            for (ServerPlayer p : List.copyOf(level.players())) if (p != entity) sendToPlayer(p, payload, payloads);
    }
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (entity instanceof ServerPlayer self) sendToPlayer(self, payload, payloads);
        sendToPlayersTrackingEntity(entity, payload, payloads);
    }

    private static Player localPlayer() { return FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance().player : null; }
    private static void deliver(CustomPacketPayload first, CustomPacketPayload[] rest, boolean toClient, Player receiver) {
        NetworkRegistry.deliver(first, toClient, receiver);
        for (CustomPacketPayload p : rest) NetworkRegistry.deliver(p, toClient, receiver);
    }
}
