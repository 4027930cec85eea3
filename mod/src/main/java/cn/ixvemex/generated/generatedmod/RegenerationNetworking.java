/*
 * Defines one server-to-client payload that carries a player's entity id and a remaining value,
 * and registers it so that clients pass each received State to RegenerationClient.receive.
 */
package cn.ixvemex.generated.generatedmod;

import cn.ixvemex.generated.generatedmod.client.RegenerationClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class RegenerationNetworking {
    public record State(int playerId, int remaining) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<State> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(
                        "generated_mod", "regeneration_state"));

        /**
         * The reader must take the fields in the order the writer puts them: varint id first, then
         * a fixed 4-byte int.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, State> CODEC = StreamCodec.of(
                (buffer, state) -> {
                    buffer.writeVarInt(state.playerId);
                    buffer.writeInt(state.remaining);
                },
                buffer -> new State(buffer.readVarInt(), buffer.readInt()));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under protocol version "1"; enqueueWork hands each one to the
        // client's main thread before RegenerationClient sees it.
        event.registrar("1").playToClient(State.TYPE, State.CODEC,
                (state, context) -> context.enqueueWork(
                        () -> RegenerationClient.receive(state)));
    }
}
