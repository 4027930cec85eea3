// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType: the type of one item data component.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static class Builder<T> {
        public Builder<T> persistent(Codec<T> codec) { return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { return this; }
        /**
         * Codecs are ignored; Minecraft's build throws when neither a codec nor a stream codec is
         * set.
         */
        public DataComponentType<T> build() { return new DataComponentType<>(); }
    }
}
