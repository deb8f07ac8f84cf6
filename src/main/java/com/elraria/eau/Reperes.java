package com.elraria.eau;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Passage des points du bâti aux coordonnées du monde.
 */
public final class Reperes {

    private Reperes() {}

    /** Rotation du bâti en degrés selon sa face. */
    public static int angle(Direction face) {
        return ((int) face.toYRot() + 180) % 360;
    }

    /** Le point du bâti, tourné selon la face, en coordonnées du monde. */
    public static Vec3 monde(BlockPos ou, Direction face, float[] point) {
        double t = Math.toRadians(angle(face));
        double x = point[0] - 0.5;
        double z = point[2] - 0.5;
        double cos = Math.cos(t);
        double sin = Math.sin(t);
        return new Vec3(ou.getX() + 0.5 + x * cos - z * sin,
                ou.getY() + point[1],
                ou.getZ() + 0.5 + x * sin + z * cos);
    }
}
