/*
 * Defines an empty network message under the refill_portal_gun id. It carries no fields, so its
 * arrival is the whole signal.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RefillPortalGunPayload() implements CustomPacketPayload {
    public static final Type<RefillPortalGunPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "refill_portal_gun"));
    /**
     * Writes nothing and reads back a new instance, so the message body is zero bytes.
     */
    public static final StreamCodec<ByteBuf, RefillPortalGunPayload> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> {},
            (buf) -> new RefillPortalGunPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
