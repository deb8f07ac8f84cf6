/*
 * Plays the saw's looping sound, attached to the local player. The constructor sets a looping,
 * undelayed sound and places it on the player right away. Each tick it either stops, when the
 * player is removed or the main-hand stack no longer runs according to ScieItem.tourne, or moves
 * the sound to the player's current position.
 */
package com.elraria.client;

import com.elraria.item.ScieItem;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Le ronron qui suit la scie en main tant qu'elle tourne : une boucle attachée au joueur. */
public class SonDeScie extends AbstractTickableSoundInstance {
    private final LocalPlayer joueur;

    public SonDeScie(LocalPlayer joueur, SoundEvent son, float hauteur, float force) {
        super(son, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.joueur = joueur;
        // Looping with a zero delay makes the loop restart at once, so the hum never pauses.
        this.looping = true;
        this.delay = 0;
        this.volume = force;
        this.pitch = hauteur;
        this.attenuation = Attenuation.LINEAR;
        // Places the sound on the player from the start, so the first frame of playback does not
        // come from the origin.
        suivre();
    }

    @Override
    public void tick() {
        // Only the main hand is checked, so a running saw held in the off hand does not keep the
        // sound going.
        if (this.joueur.isRemoved() || !ScieItem.tourne(enMain())) {
            stop();
        } else {
            suivre();
        }
    }

    /** Coupe le son tout de suite, sans attendre le tick suivant. */
    public void arreter() {
        this.stop();
    }

    private void suivre() {
        this.x = this.joueur.getX();
        this.y = this.joueur.getY();
        this.z = this.joueur.getZ();
    }

    private ItemStack enMain() {
        return this.joueur.getItemInHand(InteractionHand.MAIN_HAND);
    }
}
