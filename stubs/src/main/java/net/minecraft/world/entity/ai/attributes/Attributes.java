// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: the vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only four attributes are registered here, while Minecraft's class registers many more, such as
 * armor and luck.
 */
public class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0),
            ATTACK_SPEED = register("generic.attack_speed", 4.0, 0.0, 1024.0), MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0),
            MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);

    private static Holder<Attribute> register(String name, double base, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name), new RangedAttribute("attribute.name." + name, base, min, max));
    }
}
