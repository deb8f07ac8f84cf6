// Stand-in for Minecraft 1.21.1: the six block faces with their steps, axes and horizontal turns.
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int stepX, stepY, stepZ, data2d;
    Direction(int x, int y, int z, int data2d) { stepX = x; stepY = y; stepZ = z; this.data2d = data2d; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Vec3i getNormal() { return new Vec3i(stepX, stepY, stepZ); }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    // 2D value: SOUTH 0, WEST 1, NORTH 2, EAST 3 (vertical: -1); yaw is 90 degrees a step from SOUTH.
    public int get2DDataValue() { return data2d; }
    public float toYRot() { return (data2d & 3) * 90; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Direction getClockWise() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("no clockwise turn of " + this); };
    }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    /**
     * A zero vector gives DOWN in this stub, unlike Minecraft, which starts from a small positive
     * bound and so gives NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double most = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > most) { most = dot; best = d; }
        }
        return best;
    }
    public static Direction getNearest(Vec3 v) { return getNearest(v.x, v.y, v.z); }
    public static Direction rotate(Matrix4f matrix, Direction d) {
        Vector4f v = matrix.transform(new Vector4f(d.stepX, d.stepY, d.stepZ, 0));
        return getNearest(v.x(), v.y(), v.z());
    }

    public enum Axis {
        X, Y, Z;
        public String getName() { return name().toLowerCase(Locale.ROOT); }
        public boolean isHorizontal() { return this != Y; }
        public boolean isVertical() { return this == Y; }
        public static Axis byName(String name) {
            for (Axis a : values()) if (a.getName().equals(name)) return a;
            return null;
        }
    }
}
