/*
 * A thrown item that, on the server, moves its owner to the exact hit point and then removes
 * itself. getDefaultItem supplies the fluid item shown in flight when no other item was set.
 */
package cn.lanvovik.portal_gun_mod_1785071291.entity.custom;

import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 投掷出的传送液 — 像末影珍珠一样把投掷者送到落点，但不造成伤害。
 */
public class TeleportFluidProjectile extends ThrowableItemProjectile {

    public TeleportFluidProjectile(EntityType<? extends TeleportFluidProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public TeleportFluidProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.TELEPORT_FLUID_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.TELEPORT_FLUID.get();
    }

    /**
     * The owner moves only within this level; one that is gone or elsewhere stays put.
     */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide) {
            Entity owner = this.getOwner();
            if (owner != null && owner.isAlive() && owner.level() == this.level()) {
                Vec3 hit = result.getLocation();
                owner.teleportTo(hit.x, hit.y, hit.z);
                // Clearing the fall distance means a throw from a height never ends in fall damage
                // on arrival.
                owner.fallDistance = 0f;
            }
            // The shot is removed even when nobody is moved, so a throw with a missing owner does
            // not linger.
            this.discard();
        }
    }
}
