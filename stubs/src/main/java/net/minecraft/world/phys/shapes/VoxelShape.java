// Stand-in for Minecraft 1.21.1: a block's shape, kept as its boxes (block-local, 0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public final class VoxelShape {
    private final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.stream().allMatch(b -> b.minX >= b.maxX || b.minY >= b.maxY || b.minZ >= b.maxZ); }
    // The segment from..to (world coordinates) against the boxes placed at pos: the nearest hit and its face, or null.
    public @Nullable BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        // Vanilla returns null for a near-zero ray, which here still yields a hit.
        double[] o = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double best = 2;
        Direction face = null;
        for (AABB b : boxes) {
            double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
            double tIn = 0, tOut = 1;
            int axis = -1;
            for (int a = 0; a < 3 && tIn <= tOut; a++) {
                if (d[a] == 0) { if (o[a] < lo[a] || o[a] > hi[a]) tIn = 2; continue; }
                double t1 = (lo[a] - o[a]) / d[a], t2 = (hi[a] - o[a]) / d[a];
                if (Math.min(t1, t2) > tIn) { tIn = Math.min(t1, t2); axis = a; }
                tOut = Math.min(tOut, Math.max(t1, t2));
            }
            if (tIn > tOut || tIn >= best) continue;
            best = tIn;
            face = axis < 0 ? Direction.getNearest(-d[0], -d[1], -d[2]) : Direction.getNearest(axis == 0 ? -d[0] : 0, axis == 1 ? -d[1] : 0, axis == 2 ? -d[2] : 0);
        }
        // For a start inside a box, vanilla puts the hit 0.001 along the ray; here it is at the
        // start.
        return face == null ? null : new BlockHitResult(new Vec3(from.x + d[0] * best, from.y + d[1] * best, from.z + d[2] * best), face, pos, best == 0);
    }
    @Override public String toString() { return "VoxelShape" + boxes.stream().map(b -> "[" + b.minX + "," + b.minY + "," + b.minZ + " -> " + b.maxX + "," + b.maxY + "," + b.maxZ + "]").toList(); }
}
