// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal: an animal with an owner.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    /**
     * This stub syncs only the owner UUID; Minecraft's TamableAnimal also syncs tame and sitting
     * flags.
     */
    protected static final EntityDataAccessor<Optional<UUID>> DATA_OWNERUUID_ID = SynchedEntityData.defineId(TamableAnimal.class, EntityDataSerializers.OPTIONAL_UUID);

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); builder.define(DATA_OWNERUUID_ID, Optional.empty()); }
    @Nullable public UUID getOwnerUUID() { return entityData.get(DATA_OWNERUUID_ID).orElse(null); }
    public boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(getOwnerUUID()); }
}
