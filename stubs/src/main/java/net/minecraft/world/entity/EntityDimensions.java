// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions: width, height and eye height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

/**
 * This stub has no attachments, fixed flag or scale method, unlike Minecraft's.
 */
public record EntityDimensions(float width, float height, float eyeHeight) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F); }
    public EntityDimensions withEyeHeight(float eye) { return new EntityDimensions(width, height, eye); }
    public AABB makeBoundingBox(Vec3 p) { return new AABB(p.x - width / 2.0, p.y, p.z - width / 2.0, p.x + width / 2.0, p.y + height, p.z + width / 2.0); }
}
