// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes: keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

/**
 * This stub has only sixteen keys; Minecraft's DamageTypes has many more, plus a bootstrap.
 */
public interface DamageTypes {
    ResourceKey<DamageType> ON_FIRE = key("on_fire"), STARVE = key("starve"), FALL = key("fall"), FELL_OUT_OF_WORLD = key("out_of_world"),
            GENERIC = key("generic"), GENERIC_KILL = key("generic_kill"), MAGIC = key("magic"), INDIRECT_MAGIC = key("indirect_magic"),
            WITHER = key("wither"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"), ARROW = key("arrow"),
            THROWN = key("thrown"), IN_WALL = key("in_wall"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
