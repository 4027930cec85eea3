// Stand-in for Minecraft's ItemProperties: the model property functions registered per item.
package net.minecraft.client.renderer.item;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) { PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, function); }

    /**
     * Looks only at per-item functions; Minecraft checks its generic properties, such as damage,
     * first.
     */
    public static ClampedItemPropertyFunction getProperty(ItemStack stack, ResourceLocation id) { return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(id); }
}
