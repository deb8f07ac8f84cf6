/*
 * Runs a scripted capture only when the capture property equals "marteau" and a player and world
 * exist. Each qualifying client tick closes any screen and counts up; at tick 100, preparer fills
 * a queue of steps, and from then on one step runs per tick until the last one stops the game.
 * Server-side changes go through surLeServeur, which queues them on the integrated server, and the
 * padding steps from attendre give them ticks to take effect before the next photo.
 */
package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.item.MarteauItem;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Outil de développement : avec {@code -Dmarbre.capture=marteau}, prépare une
 * scène, photographie le marteau à plusieurs chaleurs puis ferme le jeu.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class CaptureDev {

    private CaptureDev() {
    }

    /** Propriété système qui active la capture (valeur « marteau »). */
    public static final String PROPRIETE = "marbre.capture";

    /** Ticks d'attente avant de préparer la scène. */
    private static final int ATTENTE = 100;
    /** Photos prises par chaleur. */
    private static final int IMAGES = 12;

    /**
     * Counts only ticks where capture is active, so the 100-tick delay starts once a world is
     * loaded.
     */
    private static int tick;
    private static final List<Runnable> ETAPES = new ArrayList<>();

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.getInstance();
        if (!"marteau".equals(System.getProperty(PROPRIETE)) || jeu.player == null || jeu.level == null) {
            return;
        }
        tick++;

        // Keeps the game running and screens closed even when the window loses focus, so the steps
        // keep advancing.
        jeu.options.pauseOnLostFocus = false;
        if (jeu.screen != null) {
            jeu.setScreen(null);
        }

        if (tick == ATTENTE) {
            preparer();
        }
        // One step runs per tick, starting the tick after preparer; the queue holds 30 + 1 + 3 ×
        // 39 + 2 = 150 steps, so the last one runs at tick 250.
        if (tick > ATTENTE && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.getInstance();

        // Scène stable : paisible, midi, survie, santé pleine.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.getServer();
            serveur.setDifficulty(Difficulty.PEACEFUL, true);
            // 6000 ticks is noon.
            serveur.overworld().setDayTime(6000);
            joueur.setGameMode(GameType.SURVIVAL);
            joueur.setHealth(joueur.getMaxHealth());

            // Socle d'obsidienne sous et devant le joueur.
            BlockPos pied = joueur.blockPosition();
            // Lays a single layer one block below the feet, 7 wide by 5 deep (35 blocks), running
            // from the feet toward +z.
            for (int x = -3; x <= 3; x++) {
                for (int y = -1; y <= -1; y++) {
                    for (int z = 0; z <= 4; z++) {
                        joueur.level().setBlockAndUpdate(pied.offset(x, y, z), Blocks.OBSIDIAN.defaultBlockState());
                    }
                }
            }

            ItemStack marteau = new ItemStack(Marbres.MARTEAU_POINTE.get());
            marteau.set(Marbres.ALLUME.get(), true);
            marteau.set(Marbres.ESSENCE.get(), MarteauItem.RESERVOIR);
            joueur.getInventory().setItem(0, marteau);
        });
        // Slot 0 is selected on the client right away, even though the item arrives only once the
        // server runs the queued task.
        jeu.player.getInventory().selected = 0;

        // Regard fixe, tourné vers le sol devant soi.
        jeu.player.setYRot(0f);
        // Yaw 0 faces +z, over the platform, and a pitch of 40 tilts the view down onto it.
        jeu.player.setXRot(40f);

        // Pas de bulles du didacticiel sur les images.
        jeu.getTutorial().setStep(TutorialSteps.NONE);

        attendre(30);

        ETAPES.add(() -> photo("marteau_repos"));

        // Le même geste à trois chaleurs.
        int[] chaleurs = {0, 54, MarteauItem.CHAUFFE_MAX};
        String[] noms = {"froid", "tiede", "surchauffe"};
        // Each heat adds 39 steps: one press, 10 warm-up ticks, 12 photos, one release and 15
        // empty ticks.
        for (int n = 0; n < chaleurs.length; n++) {
            int chaleur = chaleurs[n];
            String nom = noms[n];

            // Début de la frappe, puis quelques ticks avant les photos.
            ETAPES.add(() -> { chauffer(chaleur); KeyMapping.set(jeu.options.keyAttack.getKey(), true); });
            for (int k = 0; k < 10; k++) {
                ETAPES.add(() -> chauffer(chaleur));
            }

            for (int k = 0; k < IMAGES; k++) {
                final int i = k;
                ETAPES.add(() -> {
                    // Heat is set again before every photo so that each frame shows the requested
                    // value.
                    chauffer(chaleur);
                    // Names run from marteau_froid_00 to marteau_surchauffe_11; Locale.ROOT keeps
                    // the digits ASCII.
                    photo(String.format(Locale.ROOT, "marteau_%s_%02d", nom, i));
                });
            }

            ETAPES.add(() -> KeyMapping.set(jeu.options.keyAttack.getKey(), false));
            attendre(15);
        }

        ETAPES.add(() -> photo("marteau_arrete"));
        ETAPES.add(() -> {
            LogUtils.getLogger().info("Capture terminee");
            jeu.stop();
        });
    }

    /** Force la chaleur du marteau tenu, côté serveur. */
    private static void chauffer(int chaleur) {
        // Also sets ALLUME so that the held hammer stays lit alongside the forced heat.
        surLeServeur(joueur -> {
            ItemStack marteau = joueur.getMainHandItem();
            marteau.set(Marbres.CHALEUR.get(), chaleur);
            marteau.set(Marbres.ALLUME.get(), true);
        });
    }

    /**
     * Each empty step simply uses up one tick of the queue.
     */
    private static void attendre(int ticks) {
        for (int k = 0; k < ticks; k++) {
            ETAPES.add(() -> { });
        }
    }

    /** Exécute l'action sur le serveur intégré, avec le joueur local. */
    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.getInstance();
        IntegratedServer serveur = jeu.getSingleplayerServer();
        UUID id = jeu.player.getUUID();
        // The player is looked up by UUID on the server thread, at the moment the task runs.
        serveur.execute(() -> action.accept(serveur.getPlayerList().getPlayer(id)));
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.getInstance();
        // Screenshot.grab writes the file under the screenshots folder of the game directory; the
        // completion message is ignored.
        Screenshot.grab(jeu.gameDirectory, nom + ".png", jeu.getMainRenderTarget(), message -> {});
    }
}
