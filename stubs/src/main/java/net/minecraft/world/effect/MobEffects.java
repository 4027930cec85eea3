// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the vanilla effects the mods give.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class MobEffects {
    /**
     * This stub has only seven effects out of Minecraft's many, and its jump_boost has no
     * attribute modifier, while Minecraft's raises safe fall distance.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", Attributes.MOVEMENT_SPEED, 0.2, Operation.ADD_MULTIPLIED_TOTAL),
            DIG_SPEED = register("haste", Attributes.ATTACK_SPEED, 0.1, Operation.ADD_MULTIPLIED_TOTAL),
            DAMAGE_BOOST = register("strength", Attributes.ATTACK_DAMAGE, 3.0, Operation.ADD_VALUE),
            JUMP = register("jump_boost", null, 0, null), DAMAGE_RESISTANCE = register("resistance", null, 0, null), NIGHT_VISION = register("night_vision", null, 0, null);
    /** Heals 1 every (50 >> amplifier) ticks, every tick once that is 0. */
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603) {
        @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return 50 >> amplifier == 0 || duration % (50 >> amplifier) == 0; }
        @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) { if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0F); return true; }
    });

    /** A beneficial effect, changing the attribute (if any) by the amount per level. */
    private static Holder<MobEffect> register(String name, @Nullable Holder<Attribute> attribute, double amount, @Nullable Operation op) {
        // In this stub each effect built here gets colour 0, where Minecraft gives each its own
        // colour.
        MobEffect effect = new MobEffect(MobEffectCategory.BENEFICIAL, 0);
        if (attribute != null) effect.addAttributeModifier(attribute, ResourceLocation.withDefaultNamespace("effect." + name), amount, op);
        return register(name, effect);
    }
    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }
}
