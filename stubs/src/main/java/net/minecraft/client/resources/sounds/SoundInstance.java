// Stand-in for Minecraft 1.21.1: a sound being played, where and how.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }
    static RandomSource createUnseededRandom() { return RandomSource.create(); }
    ResourceLocation getLocation();
    double getX();
    double getY();
    double getZ();
}
