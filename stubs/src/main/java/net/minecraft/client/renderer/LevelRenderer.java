// Stand-in for Minecraft's LevelRenderer: only the line-box helper (12 edges as 24 line vertices).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        double[][] c = {{box.minX, box.maxX}, {box.minY, box.maxY}, {box.minZ, box.maxZ}};
        for (int axis = 0; axis < 3; axis++)
            for (int i = 0; i < 8; i++) {
                int[] k = new int[3];
                k[axis] = i & 1;
                k[(axis + 1) % 3] = i >> 1 & 1;
                k[(axis + 2) % 3] = i >> 2;
                // Sets no normal on each vertex, unlike Minecraft, which gives every line vertex a
                // normal along its edge.
                consumer.addVertex(poseStack.last(), (float) c[0][k[0]], (float) c[1][k[1]], (float) c[2][k[2]]).setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
            }
    }
}
