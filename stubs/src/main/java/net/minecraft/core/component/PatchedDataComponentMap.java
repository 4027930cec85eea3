// Stand-in for Minecraft's net.minecraft.core.component.PatchedDataComponentMap: a stack's own copy of its item's components.
package net.minecraft.core.component;

import java.util.*;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) { for (DataComponentType<?> t : prototype.keySet()) map.put(t, prototype.get(t)); }

    @SuppressWarnings("unchecked")
    @Override public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? map.remove(type) : map.put(type, value)); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) map.remove(type); }
    public PatchedDataComponentMap copy() { return new PatchedDataComponentMap(this); }
    @Override public Set<DataComponentType<?>> keySet() { return map.keySet(); }
    /**
     * Compares merged contents; Minecraft compares prototype and patch separately, so equal
     * contents can still differ there.
     */
    @Override public boolean equals(Object o) { return o instanceof PatchedDataComponentMap p && p.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.toString(); }
}
