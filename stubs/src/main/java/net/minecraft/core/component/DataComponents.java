// Stand-in for Minecraft's net.minecraft.core.component.DataComponents: the vanilla item data component types used here.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size"), MAX_DAMAGE = register("max_damage"), DAMAGE = register("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");

    /**
     * Built without codecs; Minecraft gives these types persistent and network codecs.
     */
    private static <T> DataComponentType<T> register(String name) { return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().build()); }
}
