// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: an effect kind with its attribute changes and tick action.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are dropped, whereas Minecraft's MobEffect keeps both and offers getters
     * for them.
     */
    protected MobEffect(MobEffectCategory category, int color) {}
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }
    /** Each modifier's amount grows with the level (amplifier + 1). */
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        modifiers.forEach((a, m) -> { AttributeInstance i = map.getInstance(a); if (i != null) i.addTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation())); });
    }
    public void removeAttributeModifiers(AttributeMap map) { modifiers.forEach((a, m) -> { AttributeInstance i = map.getInstance(a); if (i != null) i.removeModifier(m.id()); }); }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
}
