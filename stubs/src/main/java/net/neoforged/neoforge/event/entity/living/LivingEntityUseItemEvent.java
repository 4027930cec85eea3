// Stand-in for NeoForge's LivingEntityUseItemEvent: a living entity starts using an item; Start can be cancelled.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    protected LivingEntityUseItemEvent(LivingEntity entity) { super(entity); }

    public static class Start extends LivingEntityUseItemEvent implements ICancellableEvent {
        public Start(LivingEntity entity, ItemStack item, int duration) { super(entity); }
    }
}
