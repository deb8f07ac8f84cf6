// Stand-in for Minecraft 1.21.1: the sound manager, keeping what plays and ticking tickable sounds.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> playing = new ArrayList<>();
    /**
     * This stub only records sounds in the two lists; Minecraft's manager hands them to its sound
     * engine to be heard.
     */
    public void play(SoundInstance sound) {
        SoundInstance s = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound)).getSound();
        if (s == null) return;
        played.add(s);
        if (s instanceof AbstractTickableSoundInstance t && !t.isStopped()) playing.add(s);
    }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public void tick() {
        for (SoundInstance s : List.copyOf(playing)) if (s instanceof AbstractTickableSoundInstance t) { if (!t.isStopped()) t.tick(); if (t.isStopped()) playing.remove(t); }
    }
}
