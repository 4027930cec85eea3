// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal: a passive creature.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
