// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0.0, 0.0, 30.0), ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0),
            ATTACK_KNOCKBACK = register("generic.attack_knockback", 0.0, 0.0, 5.0), ATTACK_SPEED = register("generic.attack_speed", 4.0, 0.0, 1024.0),
            FLYING_SPEED = register("generic.flying_speed", 0.4, 0.0, 1024.0), FOLLOW_RANGE = register("generic.follow_range", 32.0, 0.0, 2048.0),
            KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 0.0, 1.0), MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0),
            MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);

    private static Holder<Attribute> register(String name, double base, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name), new RangedAttribute("attribute.name." + name, base, min, max));
    }
}
