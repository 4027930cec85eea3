// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection (packets applied to the local client player).
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    // Hook: every packet sent, in order.
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.player = player; player.connection = this; }

    public void send(Packet<?> packet) {
        sent.add(packet);
        LocalPlayer local = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.getInstance().player : null;
        if (packet instanceof ClientboundContainerSetSlotPacket p && local != null && local.getId() == player.getId()) p.apply(local);
    }
    /**
     * Moves the player at once, while Minecraft sends a position packet and waits for the client
     * to confirm it.
     */
    public void teleport(double x, double y, double z, float yRot, float xRot) { player.moveTo(x, y, z, yRot, xRot); }
}
