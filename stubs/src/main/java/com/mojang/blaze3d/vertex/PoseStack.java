// Stand-in for Mojang's PoseStack: a stack of joml pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final ArrayDeque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) last().normal.scale(-1);
            return;
        }
        float f = 1 / x, g = 1 / y, h = 1 / z, i = (float) (1 / Math.cbrt(f * g * h));
        last().normal.scale(i * f, i * g, i * h);
    }

    public void mulPose(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }
    public void pushPose() { stack.add(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { if (stack.size() < 2) throw new IllegalStateException("Pose stack underflow"); stack.removeLast(); }
    public Pose last() { return stack.getLast(); }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
