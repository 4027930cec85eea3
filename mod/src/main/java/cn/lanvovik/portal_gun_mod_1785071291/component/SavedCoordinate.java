/*
 * Holds a named integer position plus an integer dimension value, with two serialized forms: a
 * field-keyed Codec for saved data and a byte-stream codec for network buffers. The list stream
 * codec writes a VarInt count, then reuses the single-entry codec for each element, so every entry
 * has the same field layout.
 */
package cn.lanvovik.portal_gun_mod_1785071291.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SavedCoordinate(String name, int x, int y, int z, int dimension) {

    /**
     * The string keys are the names saved data is stored under, so renaming one makes older saved
     * data unreadable.
     */
    public static final Codec<SavedCoordinate> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("name").forGetter(SavedCoordinate::name),
                    Codec.INT.fieldOf("x").forGetter(SavedCoordinate::x),
                    Codec.INT.fieldOf("y").forGetter(SavedCoordinate::y),
                    Codec.INT.fieldOf("z").forGetter(SavedCoordinate::z),
                    Codec.INT.fieldOf("dimension").forGetter(SavedCoordinate::dimension)
            ).apply(instance, SavedCoordinate::new)
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, SavedCoordinate> STREAM_CODEC = StreamCodec.of(
            (buf, val) -> {
                // The decoder below reads in this same order (name, then x, y, z, dimension);
                // changing one side alone shifts every later field.
                buf.writeUtf(val.name());
                buf.writeInt(val.x());
                buf.writeInt(val.y());
                buf.writeInt(val.z());
                buf.writeInt(val.dimension());
            },
            buf -> new SavedCoordinate(
                    buf.readUtf(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt()
            )
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, List<SavedCoordinate>> LIST_STREAM_CODEC = StreamCodec.of(
            (buf, list) -> {
                buf.writeVarInt(list.size());
                for (SavedCoordinate c : list) STREAM_CODEC.encode(buf, c);
            },
            buf -> {
                int size = buf.readVarInt();
                // Capping capacity by the readable byte count keeps a huge claimed size from
                // preallocating a large list, but the loop still runs size times.
                List<SavedCoordinate> list = new ArrayList<>(Math.min(size, buf.readableBytes()));
                for (int i = 0; i < size; i++) list.add(STREAM_CODEC.decode(buf));
                return list;
            }
    );
}
