/*
 * Tests what the tank and polisher block entities keep through saving and what the client copy
 * receives. relu builds a fresh block entity for the block at a position and loads either a given
 * tag or the save of the entity in place, so its getters show what survives the NBT round trip.
 * The world's clientCopy block entity shows what the update sent to the client carried. rempli
 * prepares a tank with a client copy.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.entity.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.EntityBlock;
import org.junit.jupiter.api.Test;
import standin.Loader;

/** J11 : ce qui survit à la sauvegarde, et ce que la copie du client reçoit. */
class SauvegardeTest {

    /**
     * The same cell as ReservoirTest, so its poser and clic can be used here.
     */
    static final BlockPos OU = ReservoirTest.OU;

    /** Un bloc entité neuf qui lit l'étiquette donnée, ou la sauvegarde de celui en place. */
    @SuppressWarnings("unchecked")
    private static <T> T relu(ServerLevel monde, BlockPos ou, CompoundTag etiquette) {
        // The new block entity is not added to the world; the entity in place is only read.
        var neuf = ((EntityBlock) monde.getBlockState(ou).getBlock()).newBlockEntity(ou, monde.getBlockState(ou));
        neuf.loadWithComponents(etiquette != null ? etiquette
                : monde.getBlockEntity(ou).saveWithoutMetadata(Loader.registries()), Loader.registries());
        // Unchecked cast: the caller's declared type must match the block's entity class.
        return (T) neuf;
    }

    /** Un monde dont le client garde une copie, le réservoir posé et rempli d'un seau, 5 tours passés. */
    private static ServerLevel rempli(ItemLike reservoir) {
        ServerLevel monde = Jeu.monde();
        monde.clientCopy = new ClientLevel();
        var joueur = ReservoirTest.poser(monde, reservoir, 180);
        // Five ticks pass before the clicks, so the pump click happens at game time 5.
        for (int i = 0; i < 5; i++) monde.tick();
        ReservoirTest.clic(joueur, new ItemStack(Items.WATER_BUCKET));
        ReservoirTest.clic(joueur, ItemStack.EMPTY);
        return monde;
    }

    @Test
    void reservoirs() {
        ServerLevel monde = rempli(Marbres.RESERVOIR_OBJET);
        ReservoirBlockEntity cuve = relu(monde, OU, null);
        // One bucket and one pump, before and after the round trip.
        assertEquals("1000/20", cuve.eau() + "/" + cuve.pression());
        var copie = (ReservoirBlockEntity) monde.clientCopy.getBlockEntity(OU);
        assertEquals("1000/20", copie.eau() + "/" + copie.pression());
        // The time of the last pump, 5, reaches the client.
        assertEquals(5, copie.dernierCoup());
        // les anciennes sauvegardes gardaient l'eau en pour cent
        CompoundTag ancienne = new CompoundTag();
        ancienne.putInt("eau", 50);
        // An old tag with 50 for "eau" loads as 50% of 4000, that is 2000 mB.
        assertEquals(2000, ((ReservoirBlockEntity) relu(monde, OU, ancienne)).eau());

        monde = rempli(Marbres.RESERVOIR_ELECTRIQUE_OBJET);
        var electrique = (ReservoirElectriqueBlockEntity) monde.getBlockEntity(OU);
        electrique.courant().receiveEnergy(500, false);
        electrique = relu(monde, OU, null);
        assertEquals("1000/500", electrique.eau() + "/" + electrique.energie());
        // One more tick puts game time at 6 before the server-side draw, which is the value the
        // client reads next.
        monde.tick();
        ((ReservoirElectriqueBlockEntity) monde.getBlockEntity(OU)).puiser();
        electrique = (ReservoirElectriqueBlockEntity) monde.clientCopy.getBlockEntity(OU);
        assertEquals("975/6", electrique.eau() + "/" + electrique.dernierService());
    }

    @Test
    void polisseuse() {
        ServerLevel monde = Jeu.monde();
        ReservoirTest.poser(monde, Marbres.POLISSEUSE_OBJET.get(), 180);
        ((PolisseuseBlockEntity) monde.getBlockEntity(OU)).entree()
                .insertItem(0, new ItemStack(Marbres.CONCASSES_PAR_NOM.get("rose").get(), 3), false);
        // One full cycle and 30 ticks into the next: 3 inputs become 2 inputs and 2 outputs.
        for (int i = 0; i < PolisseuseBlockEntity.DUREE + 30; i++) monde.tick();
        PolisseuseBlockEntity machine = relu(monde, OU, null);
        assertEquals(2, machine.entree().getStackInSlot(0).getCount());
        assertEquals(new ItemStack(Marbres.ROULES_PAR_NOM.get("rose").get(), 2).toString(),
                machine.sortie().getStackInSlot(0).toString());
        // The 30 ticks of progress survive the save.
        assertEquals(30, machine.jauges().get(0));
        // The back half, one cell north, keeps the position of its front half.
        assertEquals(OU, ((PolisseusePartBlockEntity) relu(monde, OU.relative(Direction.NORTH), null)).avant());
    }
}
