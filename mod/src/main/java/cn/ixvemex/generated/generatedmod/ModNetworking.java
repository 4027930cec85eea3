/*
 * Defines four server-to-client payload records, each with its own type id in the generated_mod
 * namespace and a stream codec, and registers one client handler per payload in register. That
 * method must run during the payload registration event. The surgery, shield and arm handlers
 * defer their work with enqueueWork, while the laser payload is handed straight to
 * ClientLaserBeamRenderer together with its context. Surgery state lands in ImplantData on the
 * client player, arm state in the target player's persistent data under
 * PalmCannonManager.ARMED_KEY, and shield blocks become particles. sendToPlayer is the
 * single-player send path.
 */
package cn.ixvemex.generated.generatedmod;

import javax.annotation.Nullable;

import cn.ixvemex.generated.generatedmod.client.ClientLaserBeamRenderer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.joml.Vector3f;

/**
 * Payloads for surgery state, shield effects, laser beams and the palm cannon's arm state. All are
 * sent from the server to clients.
 */
public final class ModNetworking {
    /**
     * Shared by showShieldEffect: blue dust marks an energy-shield hit and white dust the field
     * shield, both at particle scale 1.0.
     */
    private static final DustParticleOptions BLUE_DUST = new DustParticleOptions(new Vector3f(0.2F, 0.55F, 1.0F), 1.0F);
    private static final DustParticleOptions WHITE_DUST = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.0F);

    private ModNetworking() {
    }

    public static void register(final RegisterPayloadHandlersEvent event) {
        // Both sides register under the version string "1", and the codecs below define the wire
        // layout for that version.
        PayloadRegistrar registrar = event.registrar("1");
        // enqueueWork runs the write on the main thread instead of the network thread, so
        // ImplantData changes the client player in step with the game tick.
        registrar.playToClient(SurgeryStatePayload.TYPE, SurgeryStatePayload.CODEC, (payload, context) ->
            context.enqueueWork(() -> ImplantData.writeClientSurgery(context.player(), payload.lying(), payload.tablePos())));
        registrar.playToClient(ShieldEffectPayload.TYPE, ShieldEffectPayload.CODEC, (payload, context) ->
            context.enqueueWork(() -> showShieldEffect(context, payload)));
        // Unlike the other three handlers, this one is not wrapped in enqueueWork here;
        // handlePayload receives the context, so any thread switch is left to it.
        registrar.playToClient(LaserBeamPayload.TYPE, LaserBeamPayload.CODEC, (payload, context) ->
            ClientLaserBeamRenderer.handlePayload(payload, context));
        registrar.playToClient(ArmStatePayload.TYPE, ArmStatePayload.CODEC, (payload, context) ->
            context.enqueueWork(() -> {
                // playerId is an entity network id looked up in the receiving client's level. If
                // that entity is not loaded or is not a Player, the update is dropped, not kept
                // for later.
                if (context.player().level().getEntity(payload.playerId()) instanceof Player player) {
                    // Stored on the player entity itself, so each player the client sees carries a
                    // separate flag; PalmCannonManager sends to trackers and to the player
                    // themself.
                    player.getPersistentData().putBoolean(PalmCannonManager.ARMED_KEY, payload.armed());
                }
            }));
    }

    /**
     * Sends one payload to one player's connection only, with no tracking fan-out.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    /**
     * Energy: blue sparks at the hit point. Field: white sparks around the shielded player, 1.5
     * above the feet. A player not in the client level shows nothing.
     */
    private static void showShieldEffect(IPayloadContext context, ShieldEffectPayload payload) {
        // On the client the context player is the local player, so the shielded entity is looked
        // up in the client level.
        Level level = context.player().level();
        Entity shielded = level.getEntity(payload.playerId());
        if (shielded == null) {
            return;
        }
        // For a field shield on a player standing at y 64.0, the centre is y 65.5; for an energy
        // hit the sent point is used as is.
        Vec3 center = payload.fieldShield() ? shielded.position().add(0.0D, 1.5D, 0.0D) : payload.pos();
        ParticleOptions dust = payload.fieldShield() ? WHITE_DUST : BLUE_DUST;
        RandomSource random = level.getRandom();
        // Spawns 16 particles. Every fourth one (i = 0, 4, 8, 12) is an END_ROD, which gives 4
        // rods and 12 dust. Each is scattered within ±0.8 on x and z and ±0.7 on y around the
        // centre, drifting up at 0.02.
        for (int i = 0; i < 16; i++) {
            level.addParticle(i % 4 == 0 ? ParticleTypes.END_ROD : dust,
                center.x + (random.nextDouble() - 0.5D) * 1.6D,
                center.y + (random.nextDouble() - 0.5D) * 1.4D,
                center.z + (random.nextDouble() - 0.5D) * 1.6D, 0.0D, 0.02D, 0.0D);
        }
    }

    /**
     * The path has to differ for each payload, because the registrar keys every codec and handler
     * by this id.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> type(final String path) {
        return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("generated_mod", path));
    }

    /**
     * The client's copy of the surgery state. tablePos is null when not lying.
     */
    public record SurgeryStatePayload(boolean lying, @Nullable BlockPos tablePos) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<SurgeryStatePayload> TYPE = ModNetworking.type("surgery_state");
        public static final StreamCodec<RegistryFriendlyByteBuf, SurgeryStatePayload> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeBoolean(payload.lying);
                // A flag comes first, so a missing position round-trips as null.
                buffer.writeBoolean(payload.tablePos != null);
                if (payload.tablePos != null) {
                    buffer.writeBlockPos(payload.tablePos);
                }
            },
            buffer -> new SurgeryStatePayload(buffer.readBoolean(), buffer.readBoolean() ? buffer.readBlockPos() : null)
        );

        /**
         * The network layer uses this to find the codec and handler registered under TYPE.
         */
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * One shield block. pos is used only by the energy effect; the field effect follows the player.
     */
    public record ShieldEffectPayload(int playerId, boolean fieldShield, Vec3 pos) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ShieldEffectPayload> TYPE = ModNetworking.type("shield_effect");
        public static final StreamCodec<RegistryFriendlyByteBuf, ShieldEffectPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                // The entity id goes as a VarInt and the point as three 8-byte doubles, so the hit
                // position arrives exact. pos is always written, even for a field shield.
                buffer.writeVarInt(payload.playerId);
                buffer.writeBoolean(payload.fieldShield);
                buffer.writeDouble(payload.pos.x);
                buffer.writeDouble(payload.pos.y);
                buffer.writeDouble(payload.pos.z);
            },
            buffer -> new ShieldEffectPayload(buffer.readVarInt(), buffer.readBoolean(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()))
        );

        public static ShieldEffectPayload energy(int playerId, Vec3 pos) {
            return new ShieldEffectPayload(playerId, false, pos);
        }

        public static ShieldEffectPayload field(int playerId) {
            // The field effect centres on the shielded player, so pos is set to Vec3.ZERO and
            // ignored by showShieldEffect.
            return new ShieldEffectPayload(playerId, true, Vec3.ZERO);
        }

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * An eye or drone beam from shooterId to end. An inactive payload removes the beam at once.
     */
    public record LaserBeamPayload(int shooterId, boolean active, Vec3 end, boolean droneBeam) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<LaserBeamPayload> TYPE = ModNetworking.type("laser_beam");
        public static final StreamCodec<RegistryFriendlyByteBuf, LaserBeamPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                buffer.writeVarInt(payload.shooterId);
                buffer.writeBoolean(payload.active);
                buffer.writeDouble(payload.end.x);
                buffer.writeDouble(payload.end.y);
                buffer.writeDouble(payload.end.z);
                // droneBeam is written last, after the end point, and the reader takes it last as
                // well.
                buffer.writeBoolean(payload.droneBeam);
            },
            buffer -> new LaserBeamPayload(buffer.readVarInt(), buffer.readBoolean(),
                new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readBoolean())
        );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Whether the palm cannon of playerId is armed.
     */
    public record ArmStatePayload(int playerId, boolean armed) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ArmStatePayload> TYPE = ModNetworking.type("arm_state");
        public static final StreamCodec<RegistryFriendlyByteBuf, ArmStatePayload> CODEC = StreamCodec.of(
            (buffer, payload) -> {
                // Only a VarInt id and one boolean, so arm toggles cost a few bytes each.
                buffer.writeVarInt(payload.playerId);
                buffer.writeBoolean(payload.armed);
            },
            buffer -> new ArmStatePayload(buffer.readVarInt(), buffer.readBoolean())
        );

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
