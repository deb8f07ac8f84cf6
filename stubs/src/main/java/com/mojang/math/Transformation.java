// Stand-in for Mojang's math library: an affine transformation held as a matrix.
package com.mojang.math;

import org.joml.Matrix4f;

public final class Transformation {
    private final Matrix4f matrix;
    public Transformation(Matrix4f matrix) { this.matrix = matrix == null ? new Matrix4f() : new Matrix4f(matrix); }
    public static Transformation identity() { return new Transformation(null); }
    public Matrix4f getMatrix() { return new Matrix4f(matrix); }
}
