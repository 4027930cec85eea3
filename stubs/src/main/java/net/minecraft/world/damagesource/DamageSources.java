// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: factory of the vanilla damage sources.
package net.minecraft.world.damagesource;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private static final Map<ResourceKey<DamageType>, Holder<DamageType>> HOLDERS = new HashMap<>();

    /**
     * Ignores the registry access and keeps holders in one static map shared by all instances,
     * whereas Minecraft looks types up in the given registries.
     */
    public DamageSources(RegistryAccess registryAccess) {}

    /** A source of the type behind the key (a keyed holder, so is(key) and the type tags work). */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        // The message id is the key's path, whereas Minecraft's on_fire uses onFire.
        Holder<DamageType> type = HOLDERS.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.location().getPath())));
        return new DamageSource(type, direct, causing);
    }
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource inWall() { return source(DamageTypes.IN_WALL); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
    public DamageSource thrown(Entity projectile, @Nullable Entity owner) { return source(DamageTypes.THROWN, projectile, owner); }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
