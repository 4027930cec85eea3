/*
 * Sends the client's chosen portal settings to the server: three integer coordinates, a dimension
 * number, a random-mode flag and a lifetime. The writer emits five four-byte ints and one boolean
 * byte.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UpdateCoordinatesPayload(int x, int y, int z, int dimension, boolean randomMode, int lifetimeTicks) implements CustomPacketPayload {
    public static final Type<UpdateCoordinatesPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "update_coords"));
    public static final StreamCodec<ByteBuf, UpdateCoordinatesPayload> STREAM_CODEC = StreamCodec.of((buf, val) -> {
        buf.writeInt(val.x());
        buf.writeInt(val.y());
        buf.writeInt(val.z());
        buf.writeInt(val.dimension());
        buf.writeBoolean(val.randomMode());
        buf.writeInt(val.lifetimeTicks());
    }, (buf) -> new UpdateCoordinatesPayload(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
