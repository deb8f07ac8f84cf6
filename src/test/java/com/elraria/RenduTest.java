/*
 * Tests client rendering by capturing vertices rather than pixels. dessin runs a render call into
 * a new MultiBufferSource.BufferSource and returns the vertices built for one RenderType; objet
 * and bloc apply this to item renderers in GUI context and to the block entity dispatcher. angle
 * turns two corners of a quad into an angle, and pas gives the forward step between two frames.
 * Tests swap entries in the shared model map of Minecraft.getInstance() and restore them before
 * finishing, since the instance is shared.
 */
package com.elraria;

import static com.elraria.Marbres.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.PolisseuseBlock;
import com.elraria.block.entity.*;
import com.elraria.client.renderer.*;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** C3, C7, C12 : scie et marteau en main, rendus des blocs, jauge de chaleur. */
class RenduTest {

    static final RenderType PLEIN = Sheets.cutoutBlockSheet();
    /**
     * Jeu.charger() runs before every access, so any test may be the first to run.
     */
    static Minecraft jeu() { Jeu.charger(); return Minecraft.getInstance(); }

    static List<BufferBuilder.Vertex> dessin(RenderType type, Consumer<MultiBufferSource> rendu) {
        var tampons = new MultiBufferSource.BufferSource();
        rendu.accept(tampons);
        BufferBuilder b = tampons.building.get(type);
        // A null builder means nothing was drawn in that RenderType; an empty list lets callers
        // test isEmpty() instead of null.
        return b == null ? List.of() : b.vertices;
    }
    static List<BufferBuilder.Vertex> objet(ItemStack pile) {
        // Light and overlay are 0; only vertex positions matter here.
        return dessin(PLEIN, t -> IClientItemExtensions.of(pile).getCustomRenderer().renderByItem(pile, ItemDisplayContext.GUI, new PoseStack(), t, 0, 0));
    }
    static List<BufferBuilder.Vertex> bloc(BlockEntity be, RenderType type) {
        return dessin(type, t -> jeu().getBlockEntityRenderDispatcher().render(be, 0f, new PoseStack(), t));
    }
    /** L'angle (degrés) de la diagonale du quad au sommet i, autour de X (yz) ou de Z. */
    static double angle(List<BufferBuilder.Vertex> s, int i, boolean yz) {
        // Vertices i and i + 2 are opposite corners of a four-vertex quad, so the direction of
        // that diagonal turns with the part.
        var a = s.get(i); var b = s.get(i + 2);
        return Math.toDegrees(yz ? Math.atan2(b.z - a.z, b.y - a.y) : Math.atan2(b.y - a.y, b.x - a.x));
    }
    /**
     * Normalises a change in angle to 0–360: from 350 to 4, -346 % 360 is -346, plus 360 is 14,
     * and % 360 stays 14.
     */
    static double pas(double avant, double apres) { return ((apres - avant) % 360 + 360) % 360; }
    /**
     * Every listed world ticks once per step, so a server world and its client copy stay in step.
     */
    static void tics(int n, Level... mondes) { for (int i = 0; i < n; i++) for (Level m : mondes) m.tick(); }

    @Test
    void scieEtMarteauEnMain() {
        Minecraft jeu = jeu();
        ItemStack scie = new ItemStack(SCIE_FER.get());
        scie.set(ALLUME.get(), true);
        scie.set(ESSENCE.get(), 400);
        jeu.setLevel(new ClientLevel());
        (jeu.player = new LocalPlayer(jeu.level)).setItemInHand(MAIN_HAND, scie);
        // The map is changed in place below, so a copy is kept for the finally block.
        var modeles = jeu.getModelManager().models;
        var vrais = new HashMap<>(modeles);
        try {
            jeu.tick();
            // 48 vertices, that is 12 quads, for the lit saw with fuel.
            assertEquals(48, objet(scie).size());
            double a = angle(objet(scie), 24, true);
            jeu.tick();
            // One idle tick turns the part 9 degrees; with attack held, a tick turns it 54; once
            // ESSENCE is 0 it stops.
            assertEquals(9, pas(a, a = angle(objet(scie), 24, true)), 1e-3);
            jeu.options.keyAttack.setDown(true);
            jeu.tick();
            assertEquals(54, pas(a, a = angle(objet(scie), 24, true)), 1e-3);
            scie.set(ESSENCE.get(), 0);
            jeu.tick();
            assertEquals(0, pas(a, angle(objet(scie), 24, true)), 1e-3);
            // The bare saw draws 6 quads.
            assertEquals(24, objet(new ItemStack(SCIE_NUE.get())).size());
            // Chaque modèle du marteau se reconnaît au nombre de ses quads : 1 à 4 par degré, 5 le nu.
            var quad = modeles.get(MarteauRenderer.NU).getQuads(null, Direction.UP, null).get(0);
            for (int i = 0; i < 5; i++) modeles.put(i < 4 ? MarteauRenderer.DEGRES[i] : MarteauRenderer.NU, new SimpleBakedModel(Collections.nCopies(i + 1, quad), Map.of(), null, null));
            ItemStack pointe = new ItemStack(MARTEAU_POINTE.get()), nu = new ItemStack(MARTEAU.get());
            // Four vertices is one quad, which only the DEGRES[0] model gives.
            assertEquals(4, objet(pointe).size());
            pointe.set(CHALEUR.get(), 60);
            nu.set(CHALEUR.get(), 60);
            assertEquals(12, objet(pointe).size());
            assertEquals(20, objet(nu).size());
        } finally {
            modeles.putAll(vrais);
            jeu.options.keyAttack.setDown(false);
            jeu.player = null;
            jeu.setLevel(null);
            jeu.tick();
        }
    }

    @Test
    void tambour() {
        var modeles = jeu().getModelManager().models;
        ClientLevel niveau = new ClientLevel();
        BlockPos ou = new BlockPos(0, 64, 0);
        niveau.setBlock(ou, POLISSEUSE.get().defaultBlockState().setValue(PolisseuseBlock.EN_MARCHE, true), 3);
        BlockEntity machine = niveau.getBlockEntity(ou);
        // The first pass runs with EN_MARCHE true and expects 6 degrees per tick; the loop then
        // turns the machine off, and the second pass expects no turn.
        for (double tour : new double[] {6, 0}) {
            double a = angle(bloc(machine, PLEIN), 0, false);
            tics(1, niveau);
            assertEquals(tour, pas(a, angle(bloc(machine, PLEIN), 0, false)), 1e-3);
            niveau.setBlock(ou, machine.getBlockState().setValue(PolisseuseBlock.EN_MARCHE, false), 3);
        }
        // With the drum model missing, nothing must be drawn in its place. The model is put back
        // before the assert so that a failure leaves the map whole.
        BakedModel tambour = modeles.remove(TambourRenderer.MODELE);
        boolean rien = bloc(machine, PLEIN).isEmpty();
        modeles.put(TambourRenderer.MODELE, tambour);
        assertTrue(rien, "pas de modèle manquant à sa place");
    }

    @Test
    void reservoirs() {
        var monde = Jeu.monde();
        var client = new ClientLevel();
        monde.clientCopy = client;
        BlockPos ou = new BlockPos(0, 64, 0), autre = new BlockPos(4, 64, 0);
        monde.setBlock(ou, RESERVOIR.get().defaultBlockState(), 3);
        monde.setBlock(autre, RESERVOIR_ELECTRIQUE.get().defaultBlockState(), 3);
        var cuve = (ReservoirBlockEntity) client.getBlockEntity(ou);
        var joueur = Jeu.joueur(monde, 0.5, 64, 3.5, 180, 0);
        // Water is drawn in the translucent cull sheet, apart from the solid parts in PLEIN.
        RenderType eau = Sheets.translucentCullBlockSheet();
        assertTrue(bloc(cuve, eau).isEmpty());
        Runnable clic = () -> Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(ou, Direction.SOUTH));
        joueur.setItemInHand(MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        clic.run();
        // At 1000 mB the highest water vertex sits at 0.1781 plus a quarter of 0.3937.
        assertEquals(0.1781 + 0.3937 / 4, bloc(cuve, eau).stream().mapToDouble(v -> v.y).max().getAsDouble(), 1e-4);
        // Rest height of the first solid vertex, used to measure the handle's travel.
        float repos = bloc(cuve, PLEIN).get(0).y;
        joueur.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        // An empty-handed click pumps, which moves the handle and the needle.
        clic.run();
        tics(4, monde, client);
        assertEquals(repos - 0.1125f, bloc(cuve, PLEIN).get(0).y, 1e-4f, "la poignée plonge");
        assertEquals(0.12f * 0.36f, cuve.aiguille, 1e-5f, "l'aiguille va vers la pression");
        // Five more ticks, nine in all, bring the handle back to rest.
        tics(5, monde, client);
        assertEquals(repos, bloc(cuve, PLEIN).get(0).y, 1e-5f);
        // L'hélice : immobile, elle tourne après le pompage du tic 10, ralentit 40 tics plus tard.
        monde.getCapability(Capabilities.EnergyStorage.BLOCK, autre, Direction.UP).receiveEnergy(20, false);
        monde.setBlock(autre.relative(Direction.EAST), Blocks.WATER.defaultBlockState(), 3);
        var electrique = (ReservoirElectriqueBlockEntity) client.getBlockEntity(autre);
        // Ticks until game time % 10 is 9, so the next tick is on a multiple of 10: from time 3, 6
        // ticks reach 9.
        tics((int) (9 - monde.getGameTime() % 10), monde, client);
        float z = bloc(electrique, PLEIN).get(0).z;
        // Two frames with no tick between them draw the same position: the propeller is still.
        assertEquals(z, bloc(electrique, PLEIN).get(0).z);
        tics(1, monde, client);
        // After the pumping tick, two frames in a row differ, so the propeller advances from frame
        // to frame.
        assertNotEquals(z = bloc(electrique, PLEIN).get(0).z, bloc(electrique, PLEIN).get(0).z, "elle tourne");
        float vite = electrique.vitesseHelice;
        tics(40, monde, client);
        // One frame is drawn before vitesseHelice is read.
        bloc(electrique, PLEIN);
        assertTrue(electrique.vitesseHelice < vite, "elle ralentit");
    }

    @Test
    void barreDeChauffe() {
        ItemStack marteau = new ItemStack(MARTEAU_POINTE.get());
        GuiGraphics gui = new GuiGraphics();
        for (int chaleur : new int[] {0, 54, 108}) {
            marteau.set(CHALEUR.get(), chaleur);
            gui.renderItemDecorations(jeu().font, marteau, 0, 0);
        }
        // Heat 0 adds no fills. Heats 54 and 108 each add a black backing from x 2 to 15, then a
        // coloured bar 7 pixels wide for 54 and 13 for 108, in a different colour.
        assertEquals(List.of(new GuiGraphics.Fill(2, 10, 15, 12, 0xFF000000), new GuiGraphics.Fill(2, 10, 9, 11, 0xFFF46F2F),
                new GuiGraphics.Fill(2, 10, 15, 12, 0xFF000000), new GuiGraphics.Fill(2, 10, 15, 11, 0xFFFF3B20)), gui.fills);
    }
}
