// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: type, causing/direct entity and position of damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) {
        this.type = type;
        directEntity = direct;
        causingEntity = causing;
        damageSourcePosition = pos;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    @Nullable public Entity getDirectEntity() { return directEntity; }
    @Nullable public Entity getEntity() { return causingEntity; }
    public String getMsgId() { return type.value().msgId(); }
    public DamageType type() { return type.value(); }
    public boolean is(ResourceKey<DamageType> key) { return type.unwrapKey().map(key::equals).orElse(false); }
    public boolean is(TagKey<DamageType> tag) { return type.unwrapKey().map(k -> tag.contains(k.location())).orElse(false); }
    public boolean isCreativePlayer() { return causingEntity instanceof Player player && player.getAbilities().instabuild; }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
