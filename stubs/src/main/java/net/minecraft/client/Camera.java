// Stand-in for Minecraft's Camera: the camera entity's eye position for a frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Entity entity;
    private boolean detached;

    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        // The eye position is used even when detached, unlike the game's third-person offset.
        position = entity.getEyePosition(partialTick);
    }

    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return entity; }
    public boolean isDetached() { return detached; }
}
