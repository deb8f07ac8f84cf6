/*
 * Checks, through NeoForge capabilities, what other mods' pipes see of the mod's machines. The
 * polisher test places the machine from its item, inserts, reads and extracts on each side, and
 * ticks one processing cycle. It then checks that the output leaves from below and that the rear
 * part stops answering once the front is broken. The tank tests check that both block tanks and
 * the back-worn tank take only water up to capacity and refuse draining. They also check that only
 * the electric tank exposes an energy store, which keeps what it receives.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.entity.PolisseuseBlockEntity;
import com.elraria.item.ReservoirDosItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Ce que les autres mods voient de nos machines : tuyaux d'objets, de fluides et d'énergie. */
class CapacitesTest {

    private static IItemHandler tuyau(ServerLevel monde, BlockPos ou, Direction cote) {
        return monde.getCapability(Capabilities.ItemHandler.BLOCK, ou, cote);
    }

    @Test
    void polisseuseParCote() {
        ServerLevel monde = Jeu.monde();
        monde.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        // The player stands south of the stone, facing yaw 180. The front of the polisher placed
        // on the stone's top face is then at (0,1,0) and its rear part at (0,1,-1).
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 1, 3.5, 180, 0);
        joueur.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Marbres.POLISSEUSE_OBJET.get()));
        Actions.useItemOn(joueur, InteractionHand.MAIN_HAND, Jeu.coup(BlockPos.ZERO, Direction.UP));
        BlockPos avant = new BlockPos(0, 1, 0), arriere = new BlockPos(0, 1, -1);
        ItemStack concasse = new ItemStack(Marbres.CONCASSES_PAR_NOM.get("rose").get(), 3);

        // de côté, seul le concassé entre ; par la partie arrière aussi
        assertTrue(tuyau(monde, avant, Direction.EAST).insertItem(0, concasse.copyWithCount(2), false).isEmpty());
        assertTrue(tuyau(monde, arriere, Direction.WEST).insertItem(0, concasse.copyWithCount(1), false).isEmpty());
        // A plain marble block is refused: the returned remainder still holds the single item.
        assertEquals(1, tuyau(monde, avant, Direction.NORTH).insertItem(0, new ItemStack(Marbres.BLOCS_PAR_NOM.get("rose").get()), false).getCount());
        assertEquals(3, tuyau(monde, avant, Direction.SOUTH).getStackInSlot(0).getCount());
        // par dessous, rien n'entre
        assertFalse(tuyau(monde, avant, Direction.DOWN).insertItem(0, concasse.copy(), true).isEmpty());
        // Before any cycle has run, extracting from below yields nothing.
        assertTrue(tuyau(monde, avant, Direction.DOWN).extractItem(0, 64, false).isEmpty());

        // Ticks exactly one processing duration.
        for (int i = 0; i < PolisseuseBlockEntity.DUREE; i++) monde.tick();
        // par dessous sortent les galets ; sans côté, on voit l'entrée et la sortie
        IItemHandler tout = tuyau(monde, avant, null);
        assertEquals(2, tout.getSlots());
        // In the sideless view, slot 1 is the output, which now holds 2 items.
        assertEquals(2, tout.getStackInSlot(1).getCount());
        ItemStack sorti = tuyau(monde, arriere, Direction.DOWN).extractItem(0, 64, false);
        assertEquals(Marbres.ROULES_PAR_NOM.get("rose").get().asItem(), sorti.getItem());
        assertEquals(2, sorti.getCount());

        // la partie arrière ne répond plus une fois l'avant parti
        monde.setBlock(new BlockPos(5, 1, 5), Marbres.POLISSEUSE_PART.get().defaultBlockState(), 3);
        assertNull(tuyau(monde, new BlockPos(5, 1, 5), Direction.EAST));
        Actions.breakBlock(joueur, avant);
        assertNull(tuyau(monde, arriere, Direction.EAST));
    }

    @Test
    void reservoirsSeRemplissentSeulement() {
        ServerLevel monde = Jeu.monde();
        BlockPos[] cuves = {new BlockPos(0, 0, 0), new BlockPos(3, 0, 0)};
        monde.setBlock(cuves[0], Marbres.RESERVOIR.get().defaultBlockState(), 3);
        monde.setBlock(cuves[1], Marbres.RESERVOIR_ELECTRIQUE.get().defaultBlockState(), 3);
        // Expected capacities in mB, index-matched to cuves: 4000 for the plain tank and 8000 for
        // the electric one.
        int[] capacites = {4000, 8000};
        for (int i = 0; i < 2; i++) {
            IFluidHandler tuyauterie = monde.getCapability(Capabilities.FluidHandler.BLOCK, cuves[i], Direction.UP);
            // Lava is refused entirely, so the fill reports 0.
            assertEquals(0, tuyauterie.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE));
            assertEquals(1000, tuyauterie.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE));
            // An oversized fill is capped at the remaining space: 4000 - 1000 = 3000 for the plain
            // tank, and 8000 - 1000 = 7000 for the electric one.
            assertEquals(capacites[i] - 1000, tuyauterie.fill(new FluidStack(Fluids.WATER, 99999), FluidAction.EXECUTE));
            // Draining by amount and draining by fluid both return empty.
            assertTrue(tuyauterie.drain(500, FluidAction.EXECUTE).isEmpty());
            assertTrue(tuyauterie.drain(new FluidStack(Fluids.WATER, 500), FluidAction.EXECUTE).isEmpty());
            assertEquals(capacites[i], tuyauterie.getFluidInTank(0).getAmount());
        }
        // le réservoir électrique garde l'énergie reçue et n'en rend pas
        IEnergyStorage courant = monde.getCapability(Capabilities.EnergyStorage.BLOCK, cuves[1], Direction.NORTH);
        // Of the 25000 offered to an empty store, only 20000 are accepted.
        assertEquals(20000, courant.receiveEnergy(25000, false));
        assertEquals(0, courant.extractEnergy(100, false));
        assertEquals(20000, courant.getEnergyStored());
        // The plain tank has no energy capability at all.
        assertNull(monde.getCapability(Capabilities.EnergyStorage.BLOCK, cuves[0], Direction.NORTH));
    }

    @Test
    void reservoirDosTientDeuxMilleDEau() {
        Jeu.charger();
        ItemStack dos = new ItemStack(Marbres.RESERVOIR_DOS.get());
        IFluidHandler poche = dos.getCapability(Capabilities.FluidHandler.ITEM);
        assertEquals(0, poche.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.EXECUTE));
        assertEquals(1500, poche.fill(new FluidStack(Fluids.WATER, 1500), FluidAction.EXECUTE));
        // The second 1500 mB fill takes only the 500 left before the 2000 limit.
        assertEquals(500, poche.fill(new FluidStack(Fluids.WATER, 1500), FluidAction.EXECUTE));
        assertEquals(2000, ReservoirDosItem.eau(dos));
    }
}
