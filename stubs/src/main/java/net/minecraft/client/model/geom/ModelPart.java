// Stand-in for Minecraft's ModelPart: boxes and child parts drawn as quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public final class ModelPart {
    private static final int[] FACES = {5, 4, 0, 1, 2, 3, 7, 6, 0, 4, 7, 3, 1, 0, 3, 2, 5, 1, 2, 6, 4, 5, 6, 7};
    public float x, y, z;
    public boolean visible = true;
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;

    // boxes: {x, y, z, w, h, d} in pixels.
    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children) { this.boxes = boxes; this.children = children; }

    public ModelPart getChild(String name) {
        if (!children.containsKey(name)) throw new NoSuchElementException("Can't find part " + name);
        return children.get(name);
    }

    /**
     * light and overlay are ignored in this stub, and each vertex gets only its position and
     * colour; Minecraft's part also applies rotation, texture coordinates and normals.
     */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16F, y / 16F, z / 16F);
        for (float[] b : boxes)
            for (int i : FACES)
                consumer.addVertex(poseStack.last(), (i % 4 == 1 || i % 4 == 2 ? b[0] + b[3] : b[0]) / 16F, (i % 4 >= 2 ? b[1] + b[4] : b[1]) / 16F, (i >= 4 ? b[2] + b[5] : b[2]) / 16F)
                    .setColor(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24);
        for (ModelPart child : children.values()) child.render(poseStack, consumer, light, overlay, color);
        poseStack.popPose();
    }
}
