// Stand-in for NeoForge's NetworkRegistry: the registered payloads; delivering encodes, decodes and handles at once.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.*;

public final class NetworkRegistry {
    static final Map<ResourceLocation, Entry<?>> ENTRIES = new HashMap<>();

    // Hook: the ids of every registered payload type.
    public static Set<ResourceLocation> ids() { return ENTRIES.keySet(); }

    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient) {}

    // Hook: sends the payload through its codec and runs the handler with the receiving side's player.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        Entry<T> entry = (Entry<T>) ENTRIES.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        // Unlike NeoForge, nothing crosses a connection: the payload is encoded and decoded in one
        // fresh buffer, and its handler runs inside this call on the caller's thread.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        entry.codec().encode(buf, payload);
        T received = entry.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        entry.handler().handle(received, new IPayloadContext() {
            @Override public Player player() { return receiver; }
            @Override public void reply(CustomPacketPayload p) {
                if (toClient) PacketDistributor.sendToServer(p); else PacketDistributor.sendToPlayer((ServerPlayer) receiver, p);
            }
        });
    }
}
