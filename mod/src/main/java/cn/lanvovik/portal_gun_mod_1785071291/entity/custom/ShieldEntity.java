package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 护盾实体 — 跟随植入护盾的玩家，短暂显示后消失。
 */
public class ShieldEntity extends Entity implements ItemSupplier {
    /**
     * One second at 20 ticks per second.
     */
    private static final int LIFETIME = 20;

    private UUID ownerId;
    private Vec3 offset = Vec3.ZERO;

    public ShieldEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Keeps this shield at the owner's position plus offset while it lives.
     */
    public void bindToOwner(UUID ownerId, Vec3 offset) {
        this.ownerId = ownerId;
        this.offset = offset;
    }

    /**
     * Server only. A shield without an owner in this level, such as one loaded from a save, goes
     * at once.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) return;

        Player owner = this.ownerId == null ? null : this.level().getPlayerByUUID(this.ownerId);
        if (this.tickCount >= LIFETIME || owner == null || !owner.isAlive()) {
            this.discard();
            return;
        }
        Vec3 pos = owner.position().add(this.offset);
        this.setPos(pos.x, pos.y, pos.z);
    }

    /**
     * Shown as a vanilla shield by ThrownItemRenderer.
     */
    @Override
    public ItemStack getItem() {
        return new ItemStack(Items.SHIELD);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Nothing is saved: the owner link is not kept across a reload.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
    }
}
