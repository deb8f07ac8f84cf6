// Stand-in for Minecraft 1.21.1: a sound played once.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, boolean relative) {
        super(sound.getLocation(), source, SoundInstance.createUnseededRandom());
        this.volume = volume; this.pitch = pitch; this.relative = relative; this.attenuation = relative ? Attenuation.NONE : Attenuation.LINEAR;
    }
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, net.minecraft.util.RandomSource random, net.minecraft.core.BlockPos pos) {
        // This stub ignores the random argument and uses a new unseeded one, unlike Minecraft,
        // which keeps the one passed in.
        this(sound, source, volume, pitch, false); x = pos.getX() + 0.5; y = pos.getY() + 0.5; z = pos.getZ() + 0.5;
    }
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch, true);
    }
}
