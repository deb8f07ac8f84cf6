// Stand-in for Minecraft 1.21.1: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static final float PI = (float) Math.PI, HALF_PI = PI / 2, TWO_PI = PI * 2;
    public static final float DEG_TO_RAD = PI / 180, RAD_TO_DEG = 180 / PI;
    /**
     * Exact Math.sin; Minecraft reads a lookup table, so results differ slightly.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float invSqrt(float x) { return (float) (1 / Math.sqrt(x)); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
