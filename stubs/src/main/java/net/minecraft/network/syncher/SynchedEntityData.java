// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: an entity's synced values by id.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_REGISTRY = new HashMap<>();
    private final Entity entity;
    private final Object[] values;
    private final EntityDataAccessor<?>[] accessors;

    private SynchedEntityData(Entity entity, EntityDataAccessor<?>[] accessors, Object[] values) { this.entity = entity; this.accessors = accessors; this.values = values; }

    /** Ids continue after the nearest superclass's ids, as in the game. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        // Ids have no upper bound here; Minecraft rejects ids above 254.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (ID_REGISTRY.containsKey(c)) { id = ID_REGISTRY.get(c) + 1; break; }
        ID_REGISTRY.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked") public <T> T get(EntityDataAccessor<T> key) { return (T) values[key.id()]; }
    public <T> void set(EntityDataAccessor<T> key, T value) {
        // No dirty flag or forced set as in Minecraft; only the entity callback runs.
        if (!Objects.equals(value, values[key.id()])) { values[key.id()] = value; entity.onSyncedDataUpdated(key); }
    }

    /** Hook: copies every value by id from another entity's data (copied by its serializer), as a sync would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        for (int i = 0; i < Math.min(values.length, other.values.length); i++)
            if (accessors[i] != null && other.accessors[i] != null && !Objects.equals(values[i], other.values[i])) {
                values[i] = ((EntityDataSerializer) accessors[i].serializer()).copy(other.values[i]);
                entity.onSyncedDataUpdated(accessors[i]);
            }
    }

    public static class Builder {
        private final Entity entity;
        private final Map<Integer, Object[]> items = new TreeMap<>();
        public Builder(Entity entity) { this.entity = entity; }
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (items.put(key.id(), new Object[] {key, value}) != null) throw new IllegalArgumentException("Duplicate id " + key.id());
            return this;
        }
        public SynchedEntityData build() {
            // Undefined ids below the highest become null gaps here, whereas Minecraft's build
            // throws when any is missing.
            int n = items.isEmpty() ? 0 : ((TreeMap<Integer, Object[]>) items).lastKey() + 1;
            EntityDataAccessor<?>[] accessors = new EntityDataAccessor<?>[n];
            Object[] values = new Object[n];
            items.forEach((id, item) -> { accessors[id] = (EntityDataAccessor<?>) item[0]; values[id] = item[1]; });
            return new SynchedEntityData(entity, accessors, values);
        }
    }
}
