// Stand-in for Minecraft's ModelPart: boxes and child parts drawn as textured quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart getChild(String name) {
        if (!children.containsKey(name)) throw new NoSuchElementException("Can't find part " + name);
        return children.get(name);
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16F, y / 16F, z / 16F);
        for (Cube c : cubes) c.compile(poseStack.last(), consumer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, consumer, light, overlay, color);
        poseStack.popPose();
    }

    public static class Cube {
        private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 7, 3}, {1, 0, 3, 2}, {5, 1, 2, 6}, {4, 5, 6, 7}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        private final float[][] corners = new float[8][], uvs = new float[6][];

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
            for (int i = 0; i < 8; i++) corners[i] = new float[] {i % 4 == 1 || i % 4 == 2 ? x + w : x, i % 4 >= 2 ? y + h : y, i >= 4 ? z + d : z};
            float u0 = texU, u1 = u0 + d, u2 = u1 + w, u3 = u2 + w, u4 = u2 + d, u5 = u4 + w, v0 = texV, v1 = v0 + d, v2 = v1 + h;
            float[][] r = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u0, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
            for (int f = 0; f < 6; f++) uvs[f] = new float[] {r[f][0] / texWidth, r[f][1] / texHeight, r[f][2] / texWidth, r[f][3] / texHeight};
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            for (int f = 0; f < 6; f++) {
                Vector3f n = pose.normal().transform(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2], new Vector3f());
                for (int k = 0; k < 4; k++) {
                    float[] c = corners[FACES[f][k]];
                    Vector3f p = pose.pose().transformPosition(c[0] / 16F, c[1] / 16F, c[2] / 16F, new Vector3f());
                    consumer.addVertex(p.x, p.y, p.z, color, uvs[f][k == 1 || k == 2 ? 0 : 2], uvs[f][k < 2 ? 1 : 3], overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }
}
