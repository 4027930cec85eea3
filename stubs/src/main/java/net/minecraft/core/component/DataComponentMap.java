// Stand-in for Minecraft's net.minecraft.core.component.DataComponentMap: a read-only type -> value map.
package net.minecraft.core.component;

import java.util.*;
import javax.annotation.Nullable;

/**
 * Offers only get and keySet; Minecraft's also iterates typed components and reports size.
 */
public interface DataComponentMap {
    DataComponentMap EMPTY = builder().build();

    @Nullable <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();
    default <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    default boolean has(DataComponentType<?> type) { return get(type) != null; }
    static Builder builder() { return new Builder(); }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        public <T> Builder set(DataComponentType<T> type, @Nullable T value) { if (value == null) map.remove(type); else map.put(type, value); return this; }
        @SuppressWarnings("unchecked")
        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> m = Map.copyOf(map);
            return new DataComponentMap() {
                @Override public <T> T get(DataComponentType<? extends T> type) { return (T) m.get(type); }
                @Override public Set<DataComponentType<?>> keySet() { return m.keySet(); }
            };
        }
    }
}
