// Stand-in for Minecraft's LevelRenderer: only the line-box helper (12 edges as 24 line vertices).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        float[][] c = {{(float) box.minX, (float) box.maxX}, {(float) box.minY, (float) box.maxY}, {(float) box.minZ, (float) box.maxZ}};
        PoseStack.Pose pose = poseStack.last();
        for (int axis = 0; axis < 3; axis++)
            for (int i = 0; i < 4; i++)
                for (int end = 0; end < 2; end++) {
                    int[] k = new int[3];
                    k[(axis + 1) % 3] = i & 1;
                    k[(axis + 2) % 3] = i >> 1;
                    k[axis] = end;
                    consumer.addVertex(pose, c[0][k[0]], c[1][k[1]], c[2][k[2]]).setColor(r, g, b, a)
                        .setNormal(pose, axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
                }
    }
}
