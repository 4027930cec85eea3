// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect with duration, level and flags.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { // flags unused here
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, false, true, true); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }

    /** Takes a higher level, or a longer duration at the same level; true when something changed. */
    public boolean update(MobEffectInstance o) {
        if (!(o.amplifier > amplifier || o.amplifier == amplifier && duration != INFINITE_DURATION && (o.duration == INFINITE_DURATION || o.duration > duration))) return false;
        amplifier = o.amplifier;
        duration = o.duration;
        return true;
    }

    /** One tick: the effect's action when due, then one tick less; false once it has run out. */
    public boolean tick(LivingEntity entity, Runnable onExpiry) {
        if (duration != 0 && effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) duration = 0;
        else if (duration > 0) duration--;
        if (duration == 0) onExpiry.run();
        return duration != 0;
    }
}
