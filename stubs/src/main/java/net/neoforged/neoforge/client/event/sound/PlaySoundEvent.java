// Stand-in for NeoForge 21.1: posted before a sound plays; listeners may replace it or silence it (null).
package net.neoforged.neoforge.client.event.sound;

import javax.annotation.Nullable;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

public class PlaySoundEvent extends Event {
    private @Nullable SoundInstance sound;
    public PlaySoundEvent(SoundInstance sound) { this.sound = sound; }
    public @Nullable SoundInstance getSound() { return sound; }
    public void setSound(@Nullable SoundInstance sound) { this.sound = sound; }
}
