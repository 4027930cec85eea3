/*
 * Carries one SavedCoordinate over the network under the save_coordinate id. The wire format is
 * left entirely to that type's own stream codec.
 */
package cn.lanvovik.portal_gun_mod_1785071291.network.payload;

import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveCoordinatePayload(SavedCoordinate coord) implements CustomPacketPayload {
    public static final Type<SaveCoordinatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "save_coordinate"));
    /**
     * Encoding and decoding only unwrap and rewrap the coord field, so the byte layout is whatever
     * SavedCoordinate.STREAM_CODEC writes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveCoordinatePayload> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> SavedCoordinate.STREAM_CODEC.encode(buf, val.coord()),
            (buf) -> new SaveCoordinatePayload(SavedCoordinate.STREAM_CODEC.decode(buf)));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
