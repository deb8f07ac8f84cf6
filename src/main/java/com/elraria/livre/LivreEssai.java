package com.elraria.livre;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Interrupteur de tournage : quand le fichier <code>livre_essai.txt</code>
 * est présent au dossier du jeu, le client se prépare tout seul — il entre
 * dans le monde indiqué, ouvre le livre du projet, le feuillette et
 * photographie chaque double page, puis s'arrête.
 *
 * <p>Sans fichier, cette classe ne fait rien.</p>
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class LivreEssai {

    private static final Path FICHIER = Path.of("livre_essai.txt");

    private static Boolean actif;
    private static boolean ouvert;
    private static int tick;
    private static int attente;

    /** Numéro de la prochaine double page à montrer. */
    private static int numero;

    private LivreEssai() {
    }

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        if (actif == null) {
            actif = Files.exists(FICHIER);
        }
        if (!actif) {
            return;
        }

        Minecraft jeu = Minecraft.getInstance();
        // Le jeu ne se met pas en pause quand la fenêtre perd le focus
        jeu.options.pauseOnLostFocus = false;

        if (jeu.player == null) {
            if (jeu.screen instanceof TitleScreen && !ouvert) {
                ouvert = true;
                try {
                    // Le fichier contient le nom du monde à ouvrir
                    jeu.createWorldOpenFlows().openWorld(Files.readString(FICHIER).trim(), jeu::stop);
                } catch (Exception ratage) {
                    jeu.stop();
                }
            } else if (jeu.screen != null && ++attente % 40 == 0) {
                // Les invites de version expérimentale ou de sauvegarde se valident seules
                for (GuiEventListener element : jeu.screen.children()) {
                    if (element instanceof Button bouton) {
                        String texte = bouton.getMessage().getString().toLowerCase(Locale.ROOT);
                        if ((texte.contains("proceed") || texte.contains("continue")
                                || texte.contains("yes") || texte.equals("load"))
                                && !texte.contains("backup") && !texte.contains("cancel")) {
                            bouton.onPress();
                            break;
                        }
                    }
                }
            }
            return;
        }

        tick++;

        // Le livre s'ouvre après trois secondes, le temps que le monde s'affiche
        if (tick == 60) {
            LivreEcran.ouvrir("moreblock_marble");
        }

        // Une page par demi-seconde à partir de là : le temps de la voir, et la capture qui s'écrit
        if (tick > 60 && (tick - 60) % 10 == 0 && jeu.screen instanceof LivreEcran livre) {
            if (numero > 0) {
                Screenshot.grab(jeu.gameDirectory, String.format("livre_%02d.png", numero), jeu.getMainRenderTarget(), message -> {});
            }
            if (numero >= livre.doubles()) {
                jeu.stop();
                return;
            }
            livre.montrer(numero++);
        }

        // Filet de sécurité : arrêt au bout de 6000 ticks quoi qu'il arrive
        if (tick > 6000) {
            jeu.stop();
        }
    }
}
