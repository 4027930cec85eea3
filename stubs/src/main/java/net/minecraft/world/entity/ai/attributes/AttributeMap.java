// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    /** The instance, made from the supplier on first use; null for an attribute the entity kind lacks. */
    @Nullable public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return supplier.hasAttribute(attribute) ? attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, supplier.getBaseValue(a))) : null;
    }
    public double getValue(Holder<Attribute> attribute) { return Objects.requireNonNull(getInstance(attribute), "Can't find attribute").getValue(); }
}
