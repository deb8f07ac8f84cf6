/*
 * Checks client behaviour of the running pointed hammer in a singleplayer game where the player
 * looks straight down. It covers the block outline over the neighbours the hammer would break, the
 * two-handed hold, and the camera shake and hand tremble while mining. Blocks and item data are
 * changed through the server player, and ScieClientTest.tics advances time so the client sees the
 * changes. Each check posts a NeoForge client event and reads back what listeners did: line
 * vertices, recorded hands, camera angles or the pose matrix.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;

/** C11, C14 : le marteau pointu moteur en marche, côté client, dans une partie solo, le joueur regardant à ses pieds. */
class MarteauClientTest {

    private Minecraft jeu;
    private ServerPlayer serveur;

    @BeforeEach
    void partie() {
        // partieSolo builds the game with the hammer and returns the server-side player used for
        // every block and item change.
        serveur = ScieClientTest.partieSolo(Marbres.MARTEAU_POINTE, 65);
        jeu = Minecraft.getInstance();
        // Pitch 90 aims at the block under the player, which the outline bounds of x -1 to 2 place
        // at x 0.
        jeu.player.setXRot(90);
    }

    @AfterEach
    void quitter() {
        new ScieClientTest().quitter();
    }

    private void poser(int x, int z, Block bloc) {
        serveur.level().setBlockAndUpdate(new BlockPos(x, 64, z), bloc.defaultBlockState());
    }

    private int sommetsDuContour() {
        var tampons = new MultiBufferSource.BufferSource();
        NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(jeu.gameRenderer.getMainCamera(), (BlockHitResult) jeu.hitResult, new PoseStack(), tampons));
        var lignes = tampons.building.get(RenderType.lines());
        if (lignes != null) { // 12 arêtes par bloc, sur les 3 x 3 blocs autour du visé
            // Vertices are relative to the camera. Adding its x gives world x, and the span -1..2
            // covers block columns -1, 0 and 1.
            var x = lignes.vertices.stream().mapToDouble(v -> v.x + jeu.gameRenderer.getMainCamera().getPosition().x).summaryStatistics();
            assertEquals(-1, x.getMin(), 1e-4);
            assertEquals(2, x.getMax(), 1e-4);
        }
        // Each outlined block gives 24 vertices: 12 edges with two ends each.
        return lignes == null ? 0 : lignes.vertices.size();
    }

    @Test
    void leContourCouvreLesHuitVoisinsQueLeMarteauCassera() {
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) poser(x, z, Blocks.STONE);
        ScieClientTest.tics(1);
        // With all nine stones in place the count is eight neighbours times 24, so the aimed
        // block's own box is not among these lines.
        assertEquals(8 * 24, sommetsDuContour());
        poser(0, -1, Blocks.AIR);
        poser(0, 1, Blocks.BEDROCK);
        poser(1, 1, Blocks.OBSIDIAN); // la pointe de fer ne la récolte pas
        // Air, bedrock and obsidian drop out, leaving five neighbours and 120 vertices.
        assertEquals(5 * 24, sommetsDuContour());
        serveur.getMainHandItem().set(Marbres.ALLUME.get(), false);
        // After the engine is switched off, one tick carries the change to the client, and then no
        // outline is drawn.
        ScieClientTest.tics(1);
        assertEquals(0, sommetsDuContour());
    }

    private boolean main(InteractionHand main, PoseStack pose) {
        // Returns whether a listener cancelled the event. mainDroite requires that cancel for the
        // main hand.
        return NeoForge.EVENT_BUS.post(new RenderHandEvent(main, pose, jeu.renderBuffers().bufferSource(), 0xF000F0, 0, 0, jeu.player.getItemInHand(main))).isCanceled();
    }

    /** La pose de la main droite, posée sur le marteau avec la gauche. */
    private Matrix4f mainDroite(PlayerRenderer rendu) {
        rendu.handsDrawn.clear();
        assertTrue(main(InteractionHand.MAIN_HAND, new PoseStack()));
        // Both arms are drawn during that single event, right first and then left.
        assertEquals(List.of(true, false), rendu.handsDrawn.stream().map(PlayerRenderer.Hand::right).toList());
        return rendu.handsDrawn.get(0).pose();
    }

    private ViewportEvent.ComputeCameraAngles vue() {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(jeu.gameRenderer.getMainCamera(), 0, 0, 90, 0));
    }

    @Test
    void leMarteauSeTientADeuxMainsFrappeSecoueLaVueEtTremble() {
        poser(0, 0, Blocks.OBSIDIAN); // longue à creuser
        ScieClientTest.tics(1);
        var rendu = (PlayerRenderer) jeu.getEntityRenderDispatcher().getRenderer(jeu.player);
        Matrix4f repos = mainDroite(rendu);
        rendu.handsDrawn.clear();
        assertTrue(main(InteractionHand.OFF_HAND, new PoseStack()));
        // The off hand's event is cancelled with nothing drawn, because the main hand's event
        // already draws both arms.
        assertTrue(rendu.handsDrawn.isEmpty());
        assertEquals(90, vue().getPitch());
        assertEquals(0, vue().getRoll());

        jeu.options.keyAttack.setDown(true);
        ScieClientTest.tics(5);
        // Five ticks into the obsidian, mining is still in progress, which the shake and pose
        // checks below depend on.
        assertTrue(jeu.gameMode.isDestroying());
        assertFalse(jeu.player.swinging); // tenu droit
        assertNotEquals(repos, mainDroite(rendu));
        assertTrue(vue().getPitch() < 90);
        assertNotEquals(0, vue().getRoll());

        jeu.getTimer().partialTick = 0.5F; // au milieu d'une oscillation
        for (boolean mine : new boolean[] {true, false}) {
            jeu.options.keyAttack.setDown(mine);
            ScieClientTest.tics(1);
            PoseStack pose = new PoseStack();
            main(InteractionHand.MAIN_HAND, pose);
            // m31 is the y translation. Mid-oscillation it is 0.02 while mining and 0 once the key
            // is released.
            assertEquals(mine ? 0.02 : 0, Math.abs(pose.last().pose().m31()), 1e-4);
        }
        // partialTick is set back to 0 so later tests see no half tick.
        jeu.getTimer().partialTick = 0;
    }
}
