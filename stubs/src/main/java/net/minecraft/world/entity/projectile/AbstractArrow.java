// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: an arrow that hurts, sticks and can be picked up.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    protected boolean inGround;
    private ItemStack pickupItemStack = getDefaultPickupItem();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    /**
     * The weapon argument is ignored here, while Minecraft's arrow keeps it as the weapon it was
     * fired from and uses it for enchantment effects.
     */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItem, @Nullable ItemStack weapon) {
        this(type, level);
        pickupItemStack = pickupItem.copy();
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    protected abstract ItemStack getDefaultPickupItem();
    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.05; }
    /**
     * Arrows keep 0.99 even in water here, while Minecraft's arrows slow by 0.6 per tick in water.
     */
    @Override protected float getInertia() { return 0.99F; }
    @Override public void tick() { if (inGround) baseTick(); else super.tick(); }

    /** Damage: speed times 2 (base damage), rounded up; gone after a hit, bounces back otherwise. */
    @Override protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        // Base damage is fixed at 2.0 with no critical bonus here, while Minecraft's arrow has a
        // settable base damage and adds a random bonus on critical shots.
        if (result.getEntity().hurt(damageSources().arrow(this, owner == null ? this : owner), (int) Math.ceil(getDeltaMovement().length() * 2.0))) discard();
        else setDeltaMovement(getDeltaMovement().scale(-0.1));
    }
    @Override protected void onHitBlock(BlockHitResult result) {
        setPos(result.getLocation().subtract(getDeltaMovement().normalize().scale(0.05)));
        setDeltaMovement(Vec3.ZERO);
        // Nothing here clears inGround, and there is no despawn timer; Minecraft's arrow falls
        // when its block goes away and despawns after 1200 ticks in the ground.
        inGround = true;
    }
    @Override public void playerTouch(Player player) {
        if (!level().isClientSide && inGround && (pickup == Pickup.ALLOWED && player.getInventory().add(pickupItemStack.copy())
                || pickup == Pickup.CREATIVE_ONLY && player.hasInfiniteMaterials())) discard();
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("inGround", inGround);
        tag.putInt("pickup", pickup.ordinal());
        tag.put("item", pickupItemStack.saveOptional(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inGround = tag.getBoolean("inGround");
        pickup = Pickup.values()[Math.floorMod(tag.getInt("pickup"), 3)];
        ItemStack stack = ItemStack.parseOptional(registryAccess(), tag.getCompound("item"));
        if (!stack.isEmpty()) pickupItemStack = stack;
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
