// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: one box in block space.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }
    public AABB bounds() { return box; }
}
