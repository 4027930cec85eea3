// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the game's registries, kept in a root registry.
package net.minecraft.core.registries;

import net.minecraft.world.inventory.MenuType;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * No registry here is ever frozen; Minecraft freezes its built-in registries after bootstrap,
     * after which registering throws.
     */
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<SoundEvent> SOUND_EVENT = lookupOrCreate(Registries.SOUND_EVENT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = lookupOrCreate(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Block> BLOCK = make(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = make(Registries.ITEM, "air");
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE, "pig");
    public static final Registry<MenuType<?>> MENU = lookupOrCreate(Registries.MENU);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = lookupOrCreate(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = lookupOrCreate(Registries.RECIPE_SERIALIZER);
    public static final Registry<MobEffect> MOB_EFFECT = lookupOrCreate(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = lookupOrCreate(Registries.PARTICLE_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = lookupOrCreate(Registries.ATTRIBUTE);

    private static <T> Registry<T> make(ResourceKey<? extends Registry<T>> key, String defaultId) {
        return Registry.register(REGISTRY, key.location(), new MappedRegistry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId)));
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> lookupOrCreate(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> found = REGISTRY.get(key.location());
        return found != null ? (Registry<T>) found : make((ResourceKey<Registry<T>>) key, null);
    }
}
