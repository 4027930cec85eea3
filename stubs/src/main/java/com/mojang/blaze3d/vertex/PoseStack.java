// Stand-in for Mojang's PoseStack: a stack of joml pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.*;

public class PoseStack {
    private final ArrayDeque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }
    public void mulPose(Quaternionf q) { last().pose.rotate(q); }
    public void pushPose() { stack.add(new Pose(new Matrix4f(last().pose))); }
    public void popPose() { if (stack.size() < 2) throw new IllegalStateException("Pose stack underflow"); stack.removeLast(); }
    public Pose last() { return stack.getLast(); }

    /**
     * Only the position matrix is kept; the game's Pose also holds a normal matrix.
     */
    public record Pose(Matrix4f pose) {}
}
