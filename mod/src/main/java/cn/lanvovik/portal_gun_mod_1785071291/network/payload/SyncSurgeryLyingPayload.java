/*
 * Sends a single lying flag under the sync_surgery_lying id, as one boolean.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncSurgeryLyingPayload(boolean lying) implements CustomPacketPayload {
    public static final Type<SyncSurgeryLyingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "sync_surgery_lying"));
    /**
     * Writes exactly one boolean, so the body is one byte; any added field must be written and
     * read here in matching order.
     */
    public static final StreamCodec<ByteBuf, SyncSurgeryLyingPayload> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> buf.writeBoolean(val.lying()),
            (buf) -> new SyncSurgeryLyingPayload(buf.readBoolean()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
