/*
 * Defines a field-less network message under the set_laser_damage id. Receiving it is the whole
 * signal, as nothing is sent inside it.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetLaserDamagePayload() implements CustomPacketPayload {
    public static final Type<SetLaserDamagePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "set_laser_damage"));
    /**
     * Both halves ignore the buffer: encode writes zero bytes and decode builds a new empty
     * record.
     */
    public static final StreamCodec<ByteBuf, SetLaserDamagePayload> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> {},
            (buf) -> new SetLaserDamagePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
