// Stand-in for Minecraft's net.minecraft.world.entity.Mob: a living entity with a target, equipment and melee attack.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.createLivingAttributes(); }
    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }
    /**
     * Always right in this stub; Minecraft's Mob keeps a left-handed flag that is set at random
     * when it spawns.
     */
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    @Override public void aiStep() { if (target != null && (!target.isAlive() || target.level() != level())) target = null; super.aiStep(); }
}
