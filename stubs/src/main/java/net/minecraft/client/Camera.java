// Stand-in for Minecraft 1.21.1: the camera, its position and facing vectors.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);
    /**
     * Public in this stub; in Minecraft, Camera's setPosition and setRotation are protected.
     */
    public void setPosition(Vec3 position) { this.position = position; }
    public void setRotation(float yRot, float xRot) {
        double y = Math.toRadians(yRot), x = Math.toRadians(xRot);
        float sy = (float) Math.sin(y), cy = (float) Math.cos(y), sx = (float) Math.sin(x), cx = (float) Math.cos(x);
        forwards.set(-sy * cx, -sx, cy * cx);
        up.set(-sy * sx, cx, cy * sx);
        left.set(cy, 0, sy);
    }
    public Vec3 getPosition() { return position; }
    public Vector3f getLookVector() { return forwards; }
    public Vector3f getUpVector() { return up; }
    public Vector3f getLeftVector() { return left; }
}
