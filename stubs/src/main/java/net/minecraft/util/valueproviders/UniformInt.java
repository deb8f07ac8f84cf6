// Stand-in for Minecraft 1.21.1: an integer drawn evenly between two bounds (both included).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
    private final int min, max;
    private UniformInt(int min, int max) { this.min = min; this.max = max; }
    public static UniformInt of(int min, int max) {
        if (max < min) throw new IllegalArgumentException("max < min: " + min + ".." + max);
        return new UniformInt(min, max);
    }
    @Override public int sample(RandomSource random) { return min + random.nextInt(max - min + 1); }
}
