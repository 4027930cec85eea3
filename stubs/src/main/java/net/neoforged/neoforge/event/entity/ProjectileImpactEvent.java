// Stand-in for NeoForge's ProjectileImpactEvent: a projectile is about to hit something; cancel to stop onHit.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
    private final HitResult ray;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) { super(projectile); this.ray = ray; }
    public HitResult getRayTraceResult() { return ray; }
    public Projectile getProjectile() { return (Projectile) getEntity(); }
}
