/*
 * Carries one int, the laser damage, from server to client. The codec writes it as a four-byte
 * big-endian int and reads it back, and TYPE's id under the mod namespace identifies the payload
 * on the wire.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncLaserDamagePayload(int damage) implements CustomPacketPayload {
    public static final Type<SyncLaserDamagePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "sync_laser_damage"));
    public static final StreamCodec<ByteBuf, SyncLaserDamagePayload> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> buf.writeInt(val.damage()),
            (buf) -> new SyncLaserDamagePayload(buf.readInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
