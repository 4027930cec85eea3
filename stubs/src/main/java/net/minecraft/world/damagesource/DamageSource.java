// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: type, causing/direct entity and position of damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * This stub has no source position; Minecraft's DamageSource also records where the damage came
 * from and has getSourcePosition.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this.type = type; directEntity = direct; causingEntity = causing; }
    @Nullable public Entity getDirectEntity() { return directEntity; }
    @Nullable public Entity getEntity() { return causingEntity; }
    public boolean is(ResourceKey<DamageType> key) { return type.unwrapKey().map(key::equals).orElse(false); }
    public boolean is(TagKey<DamageType> tag) { return type.unwrapKey().map(k -> tag.contains(k.location())).orElse(false); }
    @Override public String toString() { return "DamageSource (" + type.value().msgId() + ")"; }
}
