// Stand-in for Minecraft 1.21.1: the game's random source, on java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    protected RandomSource(long seed) { super(seed); }
    protected RandomSource() { super(); }
    public static RandomSource create() { return new RandomSource(); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
}
