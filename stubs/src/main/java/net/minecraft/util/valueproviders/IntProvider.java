// Stand-in for Minecraft 1.21.1: an integer drawn at random each time.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public static Codec<IntProvider> codec(int min, int max) { return Codec.of("int_provider[" + min + ".." + max + "]"); }
    public abstract int sample(RandomSource random);
}
