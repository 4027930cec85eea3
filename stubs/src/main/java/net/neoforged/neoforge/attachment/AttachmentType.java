// Stand-in for NeoForge's AttachmentType: a kind of data attached to entities, with its default value.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    boolean serializable, copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }
    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(new AttachmentType<>(defaultValue)); }

    public record Builder<T>(AttachmentType<T> type) {
        /**
         * Only sets a flag; NeoForge keeps the codec to save the data.
         */
        public Builder<T> serialize(Codec<T> codec) { type.serializable = true; return this; }
        public Builder<T> copyOnDeath() { type.copyOnDeath = true; return this; }
        public AttachmentType<T> build() { return type; }
    }
}
