/*
 * Registers three custom payloads on one registrar. Action travels from client to server and goes
 * to AutoDefenseManager; State and Beam travel from server to client and go to DefenseClient.
 * Every handler defers its body with enqueueWork so it runs on the main thread rather than the
 * network thread. Each record carries a TYPE built by type() in the generated_mod namespace, plus
 * a codec whose reader consumes fields in the order its writer emits them.
 */
package cn.ixvemex.generated.generatedmod;

import cn.ixvemex.generated.generatedmod.client.DefenseClient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 自动防御目标设置和激光光束效果同步的网络负载。
 */
public final class DefenseNetworking {
    public static void register(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(Action.TYPE, Action.CODEC, (payload, context) ->
            context.enqueueWork(() -> {
                // If the sender is not a ServerPlayer, the action is dropped silently.
                if (context.player() instanceof ServerPlayer sp) {
                    AutoDefenseManager.handleAction(sp, payload.action, payload.value);
                }
            }));
        registrar.playToClient(State.TYPE, State.CODEC, (payload, context) ->
            context.enqueueWork(() -> DefenseClient.receiveState(payload.tag)));
        registrar.playToClient(Beam.TYPE, Beam.CODEC, (payload, context) ->
            context.enqueueWork(() -> DefenseClient.receiveBeam(payload)));
    }

    /**
     * The method is generic so that each record's TYPE field infers its own type parameter from
     * the assignment target.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(final String path) {
        return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("generated_mod", path));
    }

    /**
     * 客户端向服务端发送一条自动防御操作。
     */
    public record Action(int action, String value) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Action> TYPE = DefenseNetworking.type("defense_action");
        public static final StreamCodec<RegistryFriendlyByteBuf, Action> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeVarInt(payload.action);
                // The 128-character cap works both ways: a longer value fails to encode, and a
                // longer incoming string is rejected on read. This matches the Id and Name length
                // limit in DefenseSettings.
                buffer.writeUtf(payload.value, 128);
            },
            buffer -> new Action(buffer.readVarInt(), buffer.readUtf(128))
        );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * 服务端向客户端发送当前的自动防御状态。
     */
    public record State(CompoundTag tag) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<State> TYPE = DefenseNetworking.type("defense_state");
        public static final StreamCodec<RegistryFriendlyByteBuf, State> CODEC = StreamCodec.of(
            (buffer, payload) -> buffer.writeNbt(payload.tag),
            buffer -> {
                CompoundTag tag = buffer.readNbt();
                // readNbt can return null; an empty compound replaces it, so receiveState never
                // gets null.
                return new State(tag == null ? new CompoundTag() : tag);
            }
        );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * 服务端向客户端发送一条激光光束效果。
     */
    public record Beam(int shooterId, int barrel, Vec3 end) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Beam> TYPE = DefenseNetworking.type("defense_beam");
        public static final StreamCodec<RegistryFriendlyByteBuf, Beam> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeVarInt(payload.shooterId);
                // Only the low 8 bits of barrel are written, and they are read back unsigned: 3
                // round-trips as 3, 300 arrives as 44, and -1 arrives as 255.
                buffer.writeByte(payload.barrel);
                buffer.writeDouble(payload.end.x);
                buffer.writeDouble(payload.end.y);
                buffer.writeDouble(payload.end.z);
            },
            buffer -> new Beam(
                buffer.readVarInt(),
                buffer.readUnsignedByte(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
            )
        );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
