/*
 * Defines and registers the three custom payloads for projectile control: one sent to the server
 * and two sent to clients. The register method ties each payload type to its codec and handler.
 * Every handler defers its work with enqueueWork. The server handler passes the action to
 * ProjectileControlManager, and the client handlers forward to ProjectileControlClient. The type
 * helper builds each payload id under the "generated_mod" namespace.
 */
package cn.ixvemex.generated.generatedmod;

import cn.ixvemex.generated.generatedmod.client.ProjectileControlClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Payloads for the control field. Both sides must register version "1" to connect.
 */
public final class ProjectileControlNetworking {
    public static void register(RegisterPayloadHandlersEvent event) {
        // All three payloads are chained on the one registrar, so they share the version string
        // and are only accepted by peers that register the same set.
        event.registrar("1")
                .playToServer(Action.TYPE, Action.CODEC, (payload, context) -> context.enqueueWork(() -> {
                    // If the sender is not a ServerPlayer, the pattern check fails and the action
                    // is silently dropped.
                    if (context.player() instanceof ServerPlayer player)
                        ProjectileControlManager.action(player, payload.action);
                }))
                .playToClient(Field.TYPE, Field.CODEC,
                        (payload, context) -> context.enqueueWork(() -> ProjectileControlClient.receiveField(payload)))
                .playToClient(Motion.TYPE, Motion.CODEC,
                        (payload, context) -> context.enqueueWork(() -> ProjectileControlClient.receiveMotion(payload)));
    }

    /**
     * T is inferred from the field the result is assigned to, so this one helper serves all three
     * TYPE constants.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(String path) {
        return new CustomPacketPayload.Type<>(
                ResourceLocation.fromNamespaceAndPath("generated_mod", path));
    }

    /**
     * Carries 0 (release), 1 (hold or refresh) or 2 (absorb).
     */
    public record Action(int action) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Action> TYPE = ProjectileControlNetworking.type("projectile_control_action");
        /**
         * A VarInt takes one byte for the small codes 0 to 2.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Action> CODEC = StreamCodec.of(
                (buffer, value) -> buffer.writeVarInt(value.action), buffer -> new Action(buffer.readVarInt()));
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * playerId is the network entity id, not the UUID. count is 0 when active is false.
     */
    public record Field(int playerId, boolean active, int count) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Field> TYPE = ProjectileControlNetworking.type("projectile_control_field");
        /**
         * Java evaluates constructor arguments left to right, so the reader consumes the fields in
         * the same order the writer sends them.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Field> CODEC = StreamCodec.of((buffer, value) -> {
            buffer.writeVarInt(value.playerId);
            buffer.writeBoolean(value.active);
            buffer.writeVarInt(value.count);
        }, buffer -> new Field(buffer.readVarInt(), buffer.readBoolean(), buffer.readVarInt()));
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Motion(int entityId, int mode, Vec3 position) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Motion> TYPE = ProjectileControlNetworking.type("projectile_control_motion");
        public static final StreamCodec<RegistryFriendlyByteBuf, Motion> CODEC = StreamCodec.of((buffer, value) -> {
            buffer.writeVarInt(value.entityId);
            // Mode travels as one byte and is read back unsigned, so only 0 to 255 round-trip. The
            // modes 1 to 3 fit.
            buffer.writeByte(value.mode);
            // The position goes as three full 8-byte doubles, 24 bytes in all, so it arrives
            // without loss of precision and is read back in x, y, z order.
            buffer.writeDouble(value.position.x);
            buffer.writeDouble(value.position.y);
            buffer.writeDouble(value.position.z);
        }, buffer -> new Motion(buffer.readVarInt(), buffer.readUnsignedByte(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())));
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
