// Stand-in for Mojang's VertexConsumer: the 1.21 vertex chain (position and colour).
package com.mojang.blaze3d.vertex;

import org.joml.*;

/**
 * Position and colour only; Minecraft's adds UV, light, normals.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int r, int g, int b, int a);

    default VertexConsumer addVertex(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(x, y, z, new Vector3f());
        return addVertex(v.x, v.y, v.z);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }
}
