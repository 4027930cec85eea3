// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags: damage type tags with the game's members bound in.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * This stub has only six tags, and their member lists are fixed here; Minecraft defines more
 * damage type tags and fills them from data packs.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_PROJECTILE = tag("is_projectile", "arrow", "trident", "mob_projectile",
            "unattributed_fireball", "fireball", "wither_skull", "thrown", "wind_charge");
    public static final TagKey<DamageType> IS_EXPLOSION = tag("is_explosion", "fireworks", "explosion", "player_explosion", "bad_respawn_point");
    public static final TagKey<DamageType> IS_FALL = tag("is_fall", "fall", "stalagmite");
    public static final TagKey<DamageType> IS_FIRE = tag("is_fire", "in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball");
    public static final TagKey<DamageType> IS_DROWNING = tag("is_drowning", "drown");
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability", "out_of_world", "generic_kill");

    private static TagKey<DamageType> tag(String name, String... members) {
        return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)).addMembers(members);
    }
}
