/*
 * Checks the fuelled hammer on the server. It covers mining speed with the engine on and off, and
 * wear and fuel per break. It covers heat that rises per break, holds for five ticks, then falls
 * one per tick, and overheating at 108, which stops neighbour breaking. It also covers a worn tip
 * turning the item into the plain hammer, which neither digs stone nor breaks neighbours. Each
 * test makes its own world with Jeu.monde and a player above ICI through piqueur.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.item.MarteauItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** J17 : le marteau à essence, sa pointe, son usure et sa chaleur. */
class MarteauTest {

    private static final BlockPos ICI = new BlockPos(0, 64, 0);

    /** Un joueur au-dessus du bloc, le marteau pointu moteur en marche en main. */
    private static ServerPlayer piqueur(ServerLevel monde) {
        // At y 66 with pitch 90, the player looks straight down at ICI, two blocks below.
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 66, 0.5, 0, 90);
        ItemStack marteau = new ItemStack(Marbres.MARTEAU_POINTE.get());
        marteau.set(Marbres.ESSENCE.get(), 300);
        marteau.set(Marbres.ALLUME.get(), true);
        joueur.setItemInHand(InteractionHand.MAIN_HAND, marteau);
        return joueur;
    }

    private static int pieces(ServerLevel monde) {
        // Counts item entities of any kind in a box around ICI.
        return monde.getEntitiesOfClass(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).size();
    }

    private static Block marbre() {
        return Marbres.BLOCS_PAR_NOM.get("blanc").get();
    }

    private static void poser(ServerLevel monde, Block bloc) {
        monde.setBlockAndUpdate(ICI, bloc.defaultBlockState());
    }

    @Test
    void laPointeCreuseCeQuiSePiocheVitePlusMoteurEnMarche() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = piqueur(monde);
        ItemStack marteau = joueur.getMainHandItem();

        poser(monde, Blocks.STONE); // dureté 1,5 : vitesse 7 → 7 battements, vitesse 4 → 12
        // Actions.mine gives the number of ticks taken. These tests read -1 as not broken within
        // the limit.
        assertEquals(7, Actions.mine(joueur, ICI, 50));
        assertEquals(1, marteau.getDamageValue());
        // One break costs one point of wear and one of fuel.
        assertEquals(299, marteau.get(Marbres.ESSENCE.get()));

        marteau.set(Marbres.ALLUME.get(), false);
        poser(monde, Blocks.STONE);
        assertEquals(12, Actions.mine(joueur, ICI, 50));

        // Pioche de fer : l'obsidienne ne se récolte pas, elle se creuse trois fois plus lentement.
        marteau.set(Marbres.ALLUME.get(), true);
        poser(monde, Blocks.OBSIDIAN);
        assertEquals(-1, Actions.mine(joueur, ICI, 300));
    }

    @Test
    void laChaleurMonteAttendCinqBattementsPuisRetombe() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = piqueur(monde);
        ItemStack marteau = joueur.getMainHandItem();
        for (int coup = 0; coup < 2; coup++) {
            poser(monde, marbre());
            Actions.breakBlock(joueur, ICI);
        }
        // Two marble breaks give heat 2.
        assertEquals(2, MarteauItem.chaleurDe(marteau));
        for (int t = 0; t < 5; t++) monde.tick();
        assertEquals(2, MarteauItem.chaleurDe(marteau));
        // After five quiet ticks the heat starts falling, one per tick: 2, then 1, then 0.
        monde.tick();
        assertEquals(1, MarteauItem.chaleurDe(marteau));
        monde.tick();
        assertEquals(0, MarteauItem.chaleurDe(marteau));

        // Tant qu'on frappe, elle reste.
        poser(monde, marbre());
        Actions.breakBlock(joueur, ICI);
        poser(monde, Blocks.OBSIDIAN);
        assertEquals(-1, Actions.mine(joueur, ICI, 20));
        // Twenty ticks of hitting obsidian without breaking it, yet the heat from the marble break
        // stays at 1.
        assertEquals(1, MarteauItem.chaleurDe(marteau));

        // À 108 il surchauffe : plus de piquage, la chaleur n'y monte plus.
        marteau.set(Marbres.CHALEUR.get(), 107);
        poser(monde, marbre());
        Actions.breakBlock(joueur, ICI);
        // A heat of 107 plus one break reaches 108.
        assertEquals(108, MarteauItem.chaleurDe(marteau));
        poser(monde, marbre());
        monde.setBlockAndUpdate(ICI.offset(1, 0, 0), marbre().defaultBlockState());
        Actions.breakBlock(joueur, ICI);
        // At 108 the east neighbour, in the horizontal plane, stays marble, and the heat does not
        // rise.
        assertTrue(monde.getBlockState(ICI.offset(1, 0, 0)).is(marbre()));
        assertEquals(108, MarteauItem.chaleurDe(marteau));
    }

    @Test
    void pointeCasseeRendLeMarteauNuQuiNeCreusePas() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = piqueur(monde);
        // At 899 wear, one more break breaks the tip.
        joueur.getMainHandItem().setDamageValue(899);

        poser(monde, marbre());
        Actions.breakBlock(joueur, ICI);
        assertTrue(joueur.getMainHandItem().is(Marbres.MARTEAU.get()));
        // One item entity lies around after that break.
        assertEquals(1, pieces(monde));

        poser(monde, Blocks.STONE);
        // The plain hammer does not dig stone within 100 ticks.
        assertEquals(-1, Actions.mine(joueur, ICI, 100));
        poser(monde, marbre());
        monde.setBlockAndUpdate(ICI.offset(1, 0, 0), marbre().defaultBlockState());
        Actions.breakBlock(joueur, ICI);
        assertTrue(monde.getBlockState(ICI.offset(1, 0, 0)).is(marbre()));
        // No neighbour is broken, and this break adds no item entity.
        assertEquals(1, pieces(monde));
    }
}
