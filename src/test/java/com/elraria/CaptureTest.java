/*
 * Runs the capture tools through Singleplayer.play, from the title screen into an opened world,
 * ticking until the game stops. capturer() selects a capture through a system property and records
 * standard error into journal while the game runs. It returns the server-side player so tests can
 * inspect the world, the inventory and the screenshots left in the temporary game folder. The book
 * test instead starts a separate JVM through lancer(). That JVM runs this class's main() with the
 * temporary folder as working directory, so the book capture depends on livre_essai.txt being
 * written there first.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.entity.*;
import com.elraria.client.CaptureDev;
import com.elraria.item.ReservoirDosItem;
import com.elraria.livre.LivreEcran;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.Singleplayer;

/** C15 : les outils de capture lancés comme l'exemple les lance : écran titre, monde ouvert, ticks jusqu'à l'arrêt du jeu. */
class CaptureTest {

    /**
     * JUnit gives each test a fresh folder. It serves as the game folder, so screenshots land in
     * its screenshots subfolder.
     */
    @TempDir File dossier;
    /**
     * Holds everything written to standard error during capturer, which the tests then search for
     * capture log lines.
     */
    private final ByteArrayOutputStream journal = new ByteArrayOutputStream();

    /** Joue la capture demandée jusqu'au bout, le journal relevé : le joueur côté serveur, apparu à l'origine. */
    private ServerPlayer capturer(String quoi) {
        Jeu.charger();
        // The property picks the capture scenario; quitter clears it after each test.
        System.setProperty(CaptureDev.PROPRIETE, quoi);
        PrintStream err = System.err;
        // The autoflush stream writes straight into journal. The finally block restores the
        // original stream even if play throws.
        System.setErr(new PrintStream(journal, true));
        try {
            // Fewer than 2000 ticks means the game stopped by itself; reaching the limit would
            // mean the capture never finished.
            assertTrue(Singleplayer.play(dossier, "essai", 2000) < 2000);
        } finally {
            System.setErr(err);
        }
        Minecraft jeu = Minecraft.getInstance();
        assertFalse(jeu.isRunning());
        // Finds the server-side player by the client player's UUID.
        return jeu.singleplayerServer.getPlayerList().getPlayer(jeu.player.getUUID());
    }

    @AfterEach
    void quitter() {
        System.clearProperty(CaptureDev.PROPRIETE);
        new ScieClientTest().quitter();
    }

    private Set<String> photos() {
        String[] noms = new File(dossier, "screenshots").list();
        // File.list returns null when the screenshots folder was never created, which becomes an
        // empty set.
        return noms == null ? Set.of() : Set.of(noms);
    }

    @Test
    void leMarteauEstPhotographieAuReposAChaqueChaleurEtArrete() {
        ServerPlayer joueur = capturer("marteau");
        assertEquals(Blocks.OBSIDIAN, joueur.level().getBlockState(BlockPos.ZERO.below()).getBlock());
        var marteau = joueur.getMainHandItem();
        assertTrue(marteau.is(Marbres.MARTEAU_POINTE.get()) && marteau.get(Marbres.ALLUME.get()));
        assertEquals(300, marteau.get(Marbres.ESSENCE.get()));
        Set<String> attendues = new HashSet<>(Set.of("marteau_repos.png", "marteau_arrete.png"));
        for (String chaleur : List.of("froid", "tiede", "surchauffe"))
            for (int k = 0; k < 12; k++) attendues.add(String.format("marteau_%s_%02d.png", chaleur, k));
        assertEquals(attendues, photos());
        assertTrue(journal.toString().contains("Capture terminee"));
    }

    @Test
    void laCoupeAEauEstPhotographieeEtLeButinAuJournal() {
        ServerPlayer joueur = capturer("eau");
        var monde = joueur.serverLevel();
        var cuve = (ReservoirBlockEntity) monde.getBlockEntity(new BlockPos(-3, 0, 0));
        assertTrue(cuve.eau() > 0 && cuve.pression() > 0);
        var electrique = (ReservoirElectriqueBlockEntity) monde.getBlockEntity(new BlockPos(3, 0, 0));
        assertTrue(electrique.energie() > 0 && electrique.eau() > 0);
        assertEquals(Blocks.WATER, monde.getBlockState(new BlockPos(4, 0, 0)).getBlock());
        assertTrue(ReservoirDosItem.eau(joueur.getItemBySlot(EquipmentSlot.CHEST)) > 0);
        Set<String> attendues = new HashSet<>();
        for (String nom : ("branchee branchee_2 coupe_0 coupe_1 coupe_2 coupe_3 apres_coupe mouille face_branchee face_coupe_0 face_coupe_1 "
                + "dos_arriere dos_coupe_0 dos_coupe_1 dos_face reservoir_pression reservoir_pompe reservoir_electrique").split(" ")) attendues.add("eau_" + nom + ".png");
        assertEquals(attendues, photos());
        String lu = journal.toString();
        // Splitting yields one more piece than there are occurrences, hence the - 1; 62 ETAT lines
        // are expected.
        assertEquals(26 + 18 + 18, lu.split("ETAT eau_").length - 1); // un relevé par tour de coupe
        assertTrue(lu.contains("BUTIN moreblock_marble:noir_or_dalle x2")); // la dalle double entière
        assertTrue(lu.contains("POCHE " + Marbres.SCIE_DIAMANT.get() + " x1") && lu.contains("POCHE " + Marbres.RESERVOIR_DOS.get() + " x1"));
        assertTrue(lu.contains("Capture de l'eau terminee"));
    }

    /** Le démarrage de l'exemple, en processus à part lancé du dossier du jeu (livre_essai.txt y est lu). */
    public static void main(String[] args) {
        Jeu.charger();
        // The arguments are the game folder, the world name and the tick limit. The printed
        // "limite n" or "arret n" line is what lancer compares.
        int tics = Singleplayer.play(new File(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println((Minecraft.getInstance().isRunning() ? "limite " : "arret ") + tics);
    }

    private String lancer(int tics) throws Exception {
        // The child's class path is this JVM's class path plus any URLs of a URLClassLoader
        // context loader, converted to file paths.
        String chemin = System.getProperty("java.class.path");
        if (Thread.currentThread().getContextClassLoader() instanceof URLClassLoader chargeur)
            for (URL url : chargeur.getURLs()) chemin += File.pathSeparator + Path.of(url.toURI());
        Process jeu = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", chemin,
                CaptureTest.class.getName(), ".", "essai", "" + tics).directory(dossier).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Standard output is read to its end before waitFor, so the child cannot stall on a full
        // pipe.
        String sortie = new String(jeu.getInputStream().readAllBytes()).trim();
        assertEquals(0, jeu.waitFor());
        return sortie;
    }

    @Test
    void leLivreEntreDansLeMondeNommeEtPhotographieChaqueDoublePage() throws Exception {
        // Without livre_essai.txt the run uses all 150 ticks and takes no screenshot.
        assertEquals("limite 150", lancer(150)); // sans fichier, rien
        assertEquals(Set.of(), photos());
        Files.writeString(dossier.toPath().resolve("livre_essai.txt"), "essai\n");
        Jeu.charger();
        // The mod is loaded in this JVM too, so the spread count comes from the same language data
        // as the child's.
        int doubles = new LivreEcran(Marbres.MODID).doubles();
        // un tick à l'écran titre, le livre au 60e dans le monde, une page tous les 10, l'arrêt après la dernière
        assertEquals("arret " + (1 + 60 + 10 * (doubles + 1)), lancer(2000));
        Set<String> attendues = new HashSet<>();
        for (int k = 1; k <= doubles; k++) attendues.add(String.format("livre_%02d.png", k));
        assertEquals(attendues, photos());
    }
}
