/*
 * Runs a singleplayer game with the iron saw held, its engine on and 300 fuel, and checks what the
 * client shows and hears: whether the attack key is swallowed or swings the arm, which engine
 * sounds have played or are still playing, where the drawn hose ends, and what a water-fed cut
 * does to crack overlays, drop particles and hit sounds. Before each test, partie() builds the
 * game through partieSolo and runs one tick; tests then advance time with tics, and quitter()
 * empties the shared Minecraft afterwards. Sounds are counted from the played list that partieSolo
 * clears, and the hose is read back from the vertices drawn into the render buffers.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.client.PointsDeLaScie;
import com.elraria.eau.SourceDEau;
import com.elraria.item.ReservoirDosItem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import standin.*;

/** C9, C10, C13 : la scie côté client, dans une partie solo, le joueur regardant vers le sud. */
class ScieClientTest {

    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * The block in front of the player at y 65, two blocks south of the start column; tests that
     * mine put their block here.
     */
    private static final BlockPos DEVANT = new BlockPos(0, 65, 2);
    private Minecraft jeu;
    private ServerPlayer serveur;

    /** Une partie solo, l'outil en main moteur en marche (aussi pour MarteauClientTest) : le joueur côté serveur. */
    static ServerPlayer partieSolo(Supplier<? extends Item> outil, double y) {
        Jeu.charger();
        Minecraft jeu = Singleplayer.start(new File("."));
        // Found by the client player's UUID, so the tool and its data go to the server copy of the
        // same player.
        ServerPlayer serveur = jeu.singleplayerServer.getPlayerList().getPlayer(jeu.player.getUUID());
        serveur.setItemInHand(MAIN, new ItemStack(outil.get()));
        serveur.getMainHandItem().set(Marbres.ESSENCE.get(), 300);
        serveur.getMainHandItem().set(Marbres.ALLUME.get(), true);
        jeu.player.teleportTo(0.5, y, 0.5);
        // Cleared after setup so joues() counts only sounds started from here on.
        jeu.getSoundManager().played.clear();
        return serveur;
    }

    /** Retour à l'écran titre. */
    @AfterEach
    void quitter() {
        Minecraft jeu = Minecraft.getInstance();
        // The held state lives on the options object, so it is released here or the trigger would
        // stay held on these options.
        jeu.options.keyAttack.setDown(false);
        jeu.player = null;
        jeu.singleplayerServer = null;
        jeu.gameMode = null;
        jeu.hitResult = null;
        jeu.setLevel(null);
        jeu.tick();
    }

    static void tics(int n) {
        for (int k = 0; k < n; k++) Singleplayer.tick();
    }

    @BeforeEach
    void partie() {
        serveur = partieSolo(Marbres.SCIE_FER, 64);
        jeu = Minecraft.getInstance();
        // One tick with the engine already on starts the idle sound that
        // leMoteurRalentitAccelerePuisTourneAPleinRegime expects to find as -1.
        tics(1);
    }

    private InputEvent.InteractionKeyMappingTriggered gachette() {
        // post returns the event after every listener has run, so callers can read its cancel and
        // swing flags.
        return NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, jeu.options.keyAttack, MAIN));
    }

    @Test
    void laGachetteNeFrappePasDansLeVideEtLaScieResteDroite() {
        // With nothing in front, the trigger is cancelled and asks for no swing, so the saw hits
        // no air.
        assertTrue(gachette().isCanceled());
        assertFalse(gachette().shouldSwingHand());
        serveur.level().setBlockAndUpdate(DEVANT, Blocks.STONE.defaultBlockState());
        jeu.options.keyAttack.setDown(true);
        tics(1);
        // With stone in front and the key held for a tick, the event goes through and mining
        // starts, still without an arm swing.
        assertFalse(gachette().isCanceled());
        assertTrue(jeu.gameMode.isDestroying());
        assertFalse(jeu.player.swinging);
    }

    /** Combien de fois le son a joué ; négatif s'il sonne encore. */
    private long joues(SoundEvent son) {
        // Matched by location only, so every instance of this sound counts, whatever its class.
        var joues = jeu.getSoundManager().played.stream().filter(s -> s.getLocation().equals(son.getLocation())).toList();
        // Example: one idle instance still ticking gives -1, and one acceleration instance that
        // has stopped gives 1; a sound that is not tickable always counts as finished.
        return joues.stream().anyMatch(s -> s instanceof AbstractTickableSoundInstance t && !t.isStopped()) ? -joues.size() : joues.size();
    }

    @Test
    void leMoteurRalentitAccelerePuisTourneAPleinRegime() {
        assertEquals(-1, joues(Marbres.SCIE_RALENTI.get()));
        jeu.options.keyAttack.setDown(true);
        // After 89 held ticks the acceleration sound has played once and stopped, and the
        // full-speed sound has not begun; it starts on the 90th tick.
        tics(89);
        assertEquals(1, joues(Marbres.SCIE_ACCEL.get()));
        assertEquals(0, joues(Marbres.SCIE_REGIME.get()));
        tics(1);
        assertEquals(-1, joues(Marbres.SCIE_REGIME.get()));
        jeu.options.keyAttack.setDown(false);
        // One tick after release there is a single deceleration play and the full-speed instance
        // has stopped, while the same single idle instance is sounding, since a second idle play
        // would give -2.
        tics(1);
        assertEquals(1, joues(Marbres.SCIE_DECEL.get()));
        assertEquals(1, joues(Marbres.SCIE_REGIME.get()));
        assertEquals(-1, joues(Marbres.SCIE_RALENTI.get()));
    }

    /** Le tuyau tracé finit près de ce point (null : pas de tuyau). */
    private void tuyauVers(Vec3 bout) {
        var tampons = jeu.renderBuffers().bufferSource();
        // Emptied first so that only what this render event draws is inspected.
        tampons.drawn.clear();
        var camera = jeu.gameRenderer.getMainCamera();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), camera, jeu.getTimer()));
        // Something must be drawn exactly when an end point is expected.
        assertEquals(bout == null, tampons.drawn.isEmpty());
        if (bout == null) return;
        var sommet = tampons.drawn.get(0).vertices().get(48); // fin de l'aller
        // Vertices are relative to the camera, so the expected world point is shifted by the
        // camera position and must match within 0.1 block.
        assertEquals(0, bout.subtract(camera.getPosition()).distanceTo(new Vec3(sommet.x, sommet.y, sommet.z)), 0.1);
    }

    @Test
    void leTuyauVaALaSortieAuDessusDuBlocPartiOuAuDos() {
        BlockPos cuve = new BlockPos(3, 64, 0);
        serveur.level().setBlockAndUpdate(cuve, Marbres.RESERVOIR.get().defaultBlockState());
        tuyauVers(null);
        // A right click on the tank's west face hooks the hose; after one tick the client draws it
        // to the tank's outlet.
        Actions.useItemOn(serveur, MAIN, Jeu.coup(cuve, Direction.WEST));
        tics(1);
        tuyauVers(((SourceDEau) jeu.level.getBlockEntity(cuve)).sortie());
        Actions.breakBlock(serveur, cuve); // le client voit la cuve partie avant que la scie ne lâche
        tuyauVers(new Vec3(3.5, 64.9, 0.5));
        // With the tank gone and a back tank worn, the next tick moves the hose end to the back
        // outlet taken at partial tick 0.
        serveur.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Marbres.RESERVOIR_DOS.get()));
        tics(1);
        tuyauVers(PointsDeLaScie.sortieDuDos(jeu.player, 0));
    }

    @Test
    void laCoupeAEauCacheLesFissuresGicleGoutteEtTaitLesCoups() {
        ItemStack dos = new ItemStack(Marbres.RESERVOIR_DOS.get());
        // 2000 units of water in the back tank make this a water-fed cut.
        ReservoirDosItem.poser(dos, 2000);
        serveur.setItemSlot(EquipmentSlot.CHEST, dos);
        serveur.level().setBlockAndUpdate(DEVANT, Marbres.BLOCS_PAR_NOM.get("blanc").get().defaultBlockState());
        jeu.options.keyAttack.setDown(true);
        tics(2);
        // After two held ticks, no crack overlay is registered.
        assertTrue(jeu.levelRenderer.destroyingBlocks.isEmpty());
        Vec3 lame = PointsDeLaScie.lame(jeu.player, 1);
        // Drop particles are picked by their options; the block's north face is at z = 2, so 1.95
        // lies 0.05 block toward the player.
        var gouttes = jeu.level.particles.stream().filter(p -> p.options() == Marbres.GOUTTE.get()).toList();
        assertTrue(gouttes.stream().anyMatch(p -> Math.abs(p.z() - 1.95) < 0.01)); // gerbe devant la face coupée
        assertTrue(gouttes.stream().anyMatch(p -> new Vec3(p.x(), p.y(), p.z()).distanceTo(lame) < 0.05));
        SoundEvent coup = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.stone.hit"));
        // Two identical hit sounds, one on the cut block and one on the block above it.
        jeu.getSoundManager().play(new SimpleSoundInstance(coup, SoundSource.BLOCKS, 1, 1, null, DEVANT));
        jeu.getSoundManager().play(new SimpleSoundInstance(coup, SoundSource.BLOCKS, 1, 1, null, DEVANT.above()));
        assertEquals(1, joues(coup)); // seul le coup sur le bloc coupé se tait
    }
}
