// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped stack that falls, ages and is picked up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }
    @Override protected double getDefaultGravity() { return 0.04; }
    public ItemStack getItem() { return entityData.get(DATA_ITEM); }
    public void setItem(ItemStack stack) { entityData.set(DATA_ITEM, stack); }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    /** Falls (0.04 gravity), slides, counts down the pickup delay and despawns after 6000 ticks. */
    @Override
    public void tick() {
        if (getItem().isEmpty()) { discard(); return; }
        super.tick();
        // Every positive delay counts down in this stub; Minecraft treats 32767 as never pickable
        // and does not count it down.
        if (pickupDelay > 0) pickupDelay--;
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        Vec3 d = getDeltaMovement();
        float friction = onGround() ? 0.588F : 0.98F;
        setDeltaMovement(d.x * friction, d.y * 0.98, d.z * friction);
        // Despawns at 6000 in this stub even for an age of -32768, which Minecraft treats as never
        // despawning.
        if (!level().isClientSide && ++age >= 6000) discard();
    }

    @Override public void playerTouch(Player player) {
        if (!level().isClientSide && pickupDelay == 0 && player.getInventory().add(getItem()) && getItem().isEmpty()) discard();
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", age);
        tag.putInt("PickupDelay", pickupDelay);
        tag.put("Item", getItem().saveOptional(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getInt("Age");
        pickupDelay = tag.getInt("PickupDelay");
        setItem(ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")));
    }
}
