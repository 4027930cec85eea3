// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    /**
     * The base value is fixed at construction here, while Minecraft's AttributeInstance also lets
     * setBaseValue change it later.
     */
    private final double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }
    public boolean hasModifier(ResourceLocation id) { return modifiers.containsKey(id); }
    public void addTransientModifier(AttributeModifier m) { if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!"); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }

    /** base + added values, then times (1 + sum of base multipliers), then each total multiplier; clamped. */
    public double getValue() {
        double added = baseValue, base = 0, total = 1;
        for (AttributeModifier m : modifiers.values())
            switch (m.operation()) { case ADD_VALUE -> added += m.amount(); case ADD_MULTIPLIED_BASE -> base += m.amount(); case ADD_MULTIPLIED_TOTAL -> total *= 1 + m.amount(); }
        return attribute.value().sanitizeValue(added * (1 + base) * total);
    }
}
