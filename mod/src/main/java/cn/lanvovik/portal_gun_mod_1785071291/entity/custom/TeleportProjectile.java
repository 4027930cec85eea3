/*
 * Each field holds a portal setting given through its setter. On the server, a hit spawns a
 * TeleportMarkEntity at the position returned by findPortalSpawnPosition, copies every setting
 * onto it, and discards the shot. The fields go through the entity save tag, so a shot saved in
 * flight still opens the same portal after a reload.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shot of the portal guns. It carries the gun's settings from fire time and opens a
 * TeleportMarkEntity wherever it hits.
 */
public class TeleportProjectile extends ThrowableItemProjectile {
    /**
     * These defaults apply when no setter is called: target 0, 64, 0 in dimension 0, a fixed
     * target, and the mark's own default lifetime.
     */
    private int targetX = 0;
    private int targetY = 64;
    private int targetZ = 0;
    private int dimension = 0;
    private boolean randomMode = false;
    private boolean evilMorty = false;
    private int lifetime = TeleportMarkEntity.DEFAULT_LIFETIME;

    public TeleportProjectile(EntityType<? extends TeleportProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public TeleportProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.TELEPORT_PROJECTILE.get(), shooter, level);
    }

    public void setTargetCoords(int x, int y, int z) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public void setRandomMode(boolean randomMode) {
        this.randomMode = randomMode;
    }

    public void setEvilMorty(boolean evilMorty) {
        this.evilMorty = evilMorty;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.TELEPORT_BALL.get();
    }

    /**
     * Block or entity alike: the mark goes at the hit point and faces the way the shooter looks.
     */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            Vec3 hit = result.getLocation();
            // The hit point goes through findPortalSpawnPosition instead of being used as is, so
            // the mark can stand somewhere other than where the shot struck.
            Vec3 spawnPos = TeleportMarkEntity.findPortalSpawnPosition(this.level(), hit.x, hit.y, hit.z);
            TeleportMarkEntity mark = new TeleportMarkEntity(ModEntities.TELEPORT_MARK.get(), this.level());
            mark.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
            mark.setTargetCoords(this.targetX, this.targetY, this.targetZ);
            mark.setDimension(this.dimension);
            mark.setRandomMode(this.randomMode);
            mark.setEvilMorty(this.evilMorty);
            mark.setLifetime(this.lifetime);
            Entity owner = this.getOwner();
            // If the owner can't be found, for example after a reload, the shot's own yaw is used
            // instead.
            mark.setFacingYaw(owner != null ? owner.getYRot() : this.getYRot());
            this.level().addFreshEntity(mark);
            this.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // These key names must match the ones read in readAdditionalSaveData below.
        tag.putInt("TargetX", this.targetX);
        tag.putInt("TargetY", this.targetY);
        tag.putInt("TargetZ", this.targetZ);
        tag.putInt("Dimension", this.dimension);
        tag.putBoolean("RandomMode", this.randomMode);
        tag.putBoolean("EvilMorty", this.evilMorty);
        tag.putInt("Lifetime", this.lifetime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Keys absent from the tag read as 0 or false, so such a shot gets target Y 0 and lifetime
        // 0 instead of the field defaults.
        setTargetCoords(tag.getInt("TargetX"), tag.getInt("TargetY"), tag.getInt("TargetZ"));
        this.dimension = tag.getInt("Dimension");
        this.randomMode = tag.getBoolean("RandomMode");
        this.evilMorty = tag.getBoolean("EvilMorty");
        this.lifetime = tag.getInt("Lifetime");
    }
}
