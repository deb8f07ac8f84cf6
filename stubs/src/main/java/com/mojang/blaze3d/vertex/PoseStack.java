// Stand-in for Mojang's blaze3d: a stack of position and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.*;

public class PoseStack {
    /**
     * Only the two matrices here; Minecraft's Pose also tracks whether its normals are trusted and
     * offers normal transforms.
     */
    public record Pose(Matrix4f pose, Matrix3f normal) {}
    private final ArrayDeque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));
    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { if (poses.size() == 1) throw new IllegalStateException("pose stack underflow"); poses.pop(); }
    public Pose last() { return poses.peek(); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void mulPose(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }
    public void mulPose(Matrix4f m) { last().pose.mul(m); last().normal.mul(new Matrix3f(m).invert().transpose()); }
}
