/*
 * Declares the entity types of the mod's shots, portal marks and shields in one deferred register.
 * A holder's get() only works once the register has run. That is why constructors such as
 * LaserProjectile(Level, LivingEntity) look the type up when called rather than at class load.
 * Every type here is MISC.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.LaserProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.PermanganicProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.PlasmaProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.ShieldEntity;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportFluidProjectile;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "portal_gun_mod_1785071291");

    /**
     * The shot is a 0.25 cube, the same box every projectile type here uses. The mark it opens on
     * impact is TELEPORT_MARK below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TeleportProjectile>> TELEPORT_PROJECTILE = ENTITY_TYPES.register("teleport_projectile",
            () -> EntityType.Builder.<TeleportProjectile>of(TeleportProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("teleport_projectile"));

    /**
     * Door-sized; TeleportMarkEntity grows this box by 1.5 to find who steps in.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TeleportMarkEntity>> TELEPORT_MARK = ENTITY_TYPES.register("teleport_mark",
            () -> EntityType.Builder.<TeleportMarkEntity>of(TeleportMarkEntity::new, MobCategory.MISC).sized(1.0F, 2.0F).build("teleport_mark"));

    /**
     * Thrown permanganic anhydride, which explodes on its first hit.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PermanganicProjectile>> PERMANGANIC_PROJECTILE = ENTITY_TYPES.register("permanganic_projectile",
            () -> EntityType.Builder.<PermanganicProjectile>of(PermanganicProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("permanganic_projectile"));

    public static final DeferredHolder<EntityType<?>, EntityType<TeleportFluidProjectile>> TELEPORT_FLUID_PROJECTILE = ENTITY_TYPES.register("teleport_fluid_projectile",
            () -> EntityType.Builder.<TeleportFluidProjectile>of(TeleportFluidProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("teleport_fluid_projectile"));

    /**
     * Laser and plasma shots share the LaserProjectile class hierarchy but have separate types, so
     * each can have its own renderer, such as PlasmaProjectileRenderer.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LaserProjectile>> LASER_PROJECTILE = ENTITY_TYPES.register("laser_projectile",
            () -> EntityType.Builder.<LaserProjectile>of(LaserProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("laser_projectile"));

    public static final DeferredHolder<EntityType<?>, EntityType<PlasmaProjectile>> PLASMA_PROJECTILE = ENTITY_TYPES.register("plasma_projectile",
            () -> EntityType.Builder.<PlasmaProjectile>of(PlasmaProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("plasma_projectile"));

    /**
     * ShieldEntity moves itself to its owner's position plus an offset and discards itself after
     * 20 ticks. This 1.0 box sits at that offset point.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShieldEntity>> SHIELD = ENTITY_TYPES.register("shield",
            () -> EntityType.Builder.<ShieldEntity>of(ShieldEntity::new, MobCategory.MISC).sized(1.0F, 1.0F).build("shield"));
}
