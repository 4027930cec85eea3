// Stand-in for NeoForge's LivingDamageEvent: Post reports damage that was taken from health.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
    protected final DamageContainer container;

    protected LivingDamageEvent(LivingEntity entity, DamageContainer container) { super(entity); this.container = container; }
    public float getNewDamage() { return container.getNewDamage(); }

    /**
     * NeoForge also has a Pre that can change the damage.
     */
    public static class Post extends LivingDamageEvent { public Post(LivingEntity entity, DamageContainer container) { super(entity, container); } }
}
