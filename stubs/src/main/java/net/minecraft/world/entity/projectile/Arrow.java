// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow: the plain arrow.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Arrow, no potion contents or tipped-arrow effects are carried or applied.
 */
public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, LivingEntity owner, ItemStack pickupItem, @Nullable ItemStack weapon) { super(EntityType.ARROW, owner, level, pickupItem, weapon); }
    @Override protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.ARROW); }
}
