/*
 * Tests the two tank blocks: the manual tank, filled with buckets and pressurised by empty-handed
 * clicks, and the electric one, which pumps from adjacent water using stored energy. It also tests
 * how each supplies water to the saw through debite, puiser and the range check Arrosage.aPortee.
 * poser places a tank at OU, and clic uses it with a given stack and returns the last action-bar
 * line; SauvegardeTest reuses both.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.ReservoirElectriqueBlock;
import com.elraria.block.entity.*;
import com.elraria.eau.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** J8-J10 : seau, pompe, pompage électrique, et l'eau que les réservoirs donnent à la scie. */
class ReservoirTest {

    /**
     * The cell on top of the stone at the origin, where poser places the tank.
     */
    static final BlockPos OU = new BlockPos(0, 1, 0);

    /** Le réservoir posé en OU par un joueur qui regarde selon le lacet donné. */
    static ServerPlayer poser(ServerLevel monde, ItemLike reservoir, float lacet) {
        monde.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 1, 3.5, lacet, 0);
        joueur.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(reservoir));
        // Using the stone's top face puts the tank at OU.
        Actions.useItemOn(joueur, InteractionHand.MAIN_HAND, Jeu.coup(BlockPos.ZERO, Direction.UP));
        return joueur;
    }

    /** Ce que dit la barre d'action après un clic sur le réservoir. */
    static String clic(ServerPlayer joueur, ItemStack tenu) {
        joueur.setItemInHand(InteractionHand.MAIN_HAND, tenu);
        Actions.useItemOn(joueur, InteractionHand.MAIN_HAND, Jeu.coup(OU, Direction.SOUTH));
        var dits = joueur.actionBarMessages;
        // Returns an empty string when no message was sent, so callers can compare strings
        // directly.
        return dits.isEmpty() ? "" : dits.get(dits.size() - 1).getString();
    }

    @Test
    void seauEtPompe() {
        ServerPlayer joueur = poser(Jeu.monde(), Marbres.RESERVOIR_OBJET.get(), 180);
        // One bucket gives 1000 of 4000 mB at 0.0 bar, and an empty bucket is handed back.
        assertEquals("Water: 1000 / 4000 mB, pressure: 0.0 bar", clic(joueur, new ItemStack(Items.WATER_BUCKET)));
        assertTrue(joueur.getMainHandItem().is(Items.BUCKET));
        // An empty hand pumps: one pump gives 1.2 bar.
        assertEquals("Water: 1000 / 4000 mB, pressure: 1.2 bar", clic(joueur, ItemStack.EMPTY));
        // In instabuild mode the water bucket is not used up, so three clicks add 3000 mB while
        // the same bucket stays in hand.
        joueur.getAbilities().instabuild = true;
        for (int i = 0; i < 3; i++) clic(joueur, new ItemStack(Items.WATER_BUCKET));
        assertTrue(joueur.getMainHandItem().is(Items.WATER_BUCKET));
        joueur.getAbilities().instabuild = false;
        // Full: refused, and the bucket is kept.
        assertEquals("The tank is full", clic(joueur, joueur.getMainHandItem()));
        assertTrue(joueur.getMainHandItem().is(Items.WATER_BUCKET));
        for (int i = 0; i < 3; i++) clic(joueur, ItemStack.EMPTY);
        // Five pumps in all, 1 + 3 + 1, make 5 × 1.2 = 6.0 bar.
        assertEquals("Water: 4000 / 4000 mB, pressure: 6.0 bar", clic(joueur, ItemStack.EMPTY));
        // A sixth pump is refused.
        assertEquals("Maximum pressure reached", clic(joueur, ItemStack.EMPTY));
    }

    @Test
    void pompageElectrique() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = poser(monde, Marbres.RESERVOIR_ELECTRIQUE_OBJET.get(), 180);
        joueur.getAbilities().instabuild = true;
        for (int i = 0; i < 7; i++) clic(joueur, new ItemStack(Items.WATER_BUCKET));
        assertEquals("Water: 7000 / 8000 mB, no power", clic(joueur, ItemStack.EMPTY));
        IEnergyStorage courant = monde.getCapability(Capabilities.EnergyStorage.BLOCK, OU, Direction.UP);
        // 19 FE plus water to the east, then ten ticks; a further 61 FE brings the store to 80 and
        // the lamp lights on the next tick.
        courant.receiveEnergy(19, false);
        monde.setBlock(OU.relative(Direction.EAST), Blocks.WATER.defaultBlockState(), 3);
        for (int i = 0; i < 10; i++) monde.tick();
        courant.receiveEnergy(61, false);
        monde.tick();
        assertTrue(monde.getBlockState(OU).getValue(ReservoirElectriqueBlock.LIT));
        assertEquals("Water: 7000 / 8000 mB, energy: 80 / 20000 FE", clic(joueur, ItemStack.EMPTY));
        for (int i = 0; i < 9; i++) monde.tick();
        // Nine ticks later 20 FE has been spent and LIT is off again.
        assertEquals(60, courant.getEnergyStored());
        assertFalse(monde.getBlockState(OU).getValue(ReservoirElectriqueBlock.LIT));
        monde.removeBlock(OU.relative(Direction.EAST), false);
        for (int i = 0; i < 20; i++) monde.tick();
        // The tank ends 250 mB above the seven buckets.
        assertEquals(7250, ((ReservoirElectriqueBlockEntity) monde.getBlockEntity(OU)).eau());
        // A bucket is still accepted with 750 mB of room left, and the tank reads full.
        assertEquals("Water: 8000 / 8000 mB, no power", clic(joueur, new ItemStack(Items.WATER_BUCKET)));
        assertEquals("The tank is full", clic(joueur, new ItemStack(Items.WATER_BUCKET)));
    }

    /** La sortie tournée selon FACING ; la portée se compte depuis elle. */
    private static void portee(ServerPlayer joueur, SourceDEau source, Vec3 sortie, double portee) {
        // The outlet must match the expected point, which depends on FACING.
        assertEquals(0, sortie.distanceTo(source.sortie()), 1e-4);
        joueur.setPos(sortie.x + portee + 0.4, sortie.y, sortie.z);
        // 0.4 past the range is still in reach and 0.6 past is not, so the cutoff lies between
        // range + 0.4 and range + 0.6 from the outlet.
        assertTrue(Arrosage.aPortee(source, joueur));
        joueur.setPos(sortie.x + portee + 0.6, sortie.y, sortie.z);
        assertFalse(Arrosage.aPortee(source, joueur));
    }

    @Test
    void eauPourLaScie() {
        ServerLevel monde = Jeu.monde();
        // Yaw 90 turns the placed tank another way, which moves its outlet.
        ServerPlayer joueur = poser(monde, Marbres.RESERVOIR_OBJET.get(), 90);
        ReservoirBlockEntity cuve = (ReservoirBlockEntity) monde.getBlockEntity(OU);
        clic(joueur, ItemStack.EMPTY);
        // A pump with no water does not let the tank supply water.
        assertFalse(cuve.debite());
        clic(joueur, new ItemStack(Items.WATER_BUCKET));
        assertTrue(cuve.debite());
        cuve.puiser();
        // One draw takes 25 mB, from 1000 to 975, and lowers the pressure to 14.
        assertEquals("975/14", cuve.eau() + "/" + cuve.pression());
        cuve.puiser();
        cuve.puiser();
        // After three draws the tank no longer supplies water, though water remains.
        assertFalse(cuve.debite());
        portee(joueur, cuve, new Vec3(0.9125, 1.1625, 0.5875), 10);

        monde = Jeu.monde();
        joueur = poser(monde, Marbres.RESERVOIR_ELECTRIQUE_OBJET.get(), 180);
        var electrique = (ReservoirElectriqueBlockEntity) monde.getBlockEntity(OU);
        clic(joueur, new ItemStack(Items.WATER_BUCKET));
        electrique.courant().receiveEnergy(100, false);
        // Energy alone is not enough; debite turns true only after a server tick.
        assertFalse(electrique.debite());
        monde.tick();
        assertTrue(electrique.debite());
        electrique.puiser();
        // The draw leaves 975 mB and 20 stored energy.
        assertEquals("975/20", electrique.eau() + "/" + electrique.energie());
        monde.tick();
        // One more tick and it stops supplying water.
        assertFalse(electrique.debite());
        portee(joueur, electrique, new Vec3(0.725, 1.575, 0.9625), 16);
    }
}
