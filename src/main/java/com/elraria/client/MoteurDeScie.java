package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.item.ScieItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * Le bruit de la scie, côté client : ralenti quand elle tourne, accélération à
 * l'appui, plein régime après un moment, décélération au relâchement.
 */
public final class MoteurDeScie {

    /** Durée de l'accélération avant le plein régime, en ticks. */
    private static final int DUREE_ACCELERATION = 90;
    private static final float FOND = 0.35F;
    private static final float PLEIN = 1.0F;

    private static SonDeScie ralenti, regime;
    private static SimpleSoundInstance coup;
    private static boolean tournait;
    private static boolean appuyait;
    private static int depuisLAppui;

    private MoteurDeScie() {}

    public static void auTick(Minecraft jeu) {
        if (jeu.player == null) { couper(); return; }

        boolean tourne = ScieItem.tourne(jeu.player.getMainHandItem());
        boolean appuie = tourne && jeu.options.keyAttack.isDown();

        // Démarrage ou arrêt de la scie.
        if (tourne != tournait) {
            if (tourne) {
                ralenti = lancer(jeu, Marbres.SCIE_RALENTI.get(), FOND);
            } else {
                arreter();
                jouer(jeu, Marbres.SCIE_DECEL.get());
                // Scie arrêtée : plus d'appui à suivre.
                appuie = false;
            }
            tournait = tourne;
        }

        // Appui ou relâchement de la gâchette.
        if (appuie != appuyait) {
            jouer(jeu, appuie ? Marbres.SCIE_ACCEL.get() : Marbres.SCIE_DECEL.get());
            appuyait = appuie;
            depuisLAppui = 0;
            if (!appuie && regime != null) {
                regime.arreter();
                regime = null;
            }
        }

        if (appuie && ++depuisLAppui == DUREE_ACCELERATION && regime == null) {
            // Fin de l'accélération : la boucle de plein régime prend le relais.
            regime = lancer(jeu, Marbres.SCIE_REGIME.get(), PLEIN);
        }
    }

    private static SonDeScie lancer(Minecraft jeu, SoundEvent son, float force) {
        SonDeScie boucle = new SonDeScie(jeu.player, son, 1.0F, force);
        jeu.getSoundManager().play(boucle);
        return boucle;
    }

    /** Joue un effet ponctuel, en coupant le précédent s'il sonne encore. */
    private static void jouer(Minecraft jeu, SoundEvent son) {
        if (coup != null) jeu.getSoundManager().stop(coup);
        coup = SimpleSoundInstance.forUI(son, 1.0F, 1.0F);
        jeu.getSoundManager().play(coup);
    }

    private static void arreter() {
        if (ralenti != null) { ralenti.arreter(); ralenti = null; }
        if (regime != null) { regime.arreter(); regime = null; }
    }

    public static void couper() {
        arreter();
        tournait = false;
        appuyait = false;
        depuisLAppui = 0;
    }
}
