/*
 * Tests the tank item worn on the back. It covers filling it from a water source, its bar and
 * readout, putting it on the chest when no water is targeted, and drawing water from both placed
 * tank blocks. Water is read from tank 0 of the item's fluid-handler capability, and feedback from
 * the last message recorded on the player's action bar.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Le réservoir dorsal : rempli à la source, enfilé ailleurs, puisant dans les réservoirs. */
class ReservoirDosTest {

    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    private static int eau(ItemStack dos) {
        return dos.getCapability(Capabilities.FluidHandler.ITEM).getFluidInTank(0).getAmount();
    }

    private static String dernier(ServerPlayer joueur) {
        // Throws if no message was sent, so every call here follows an action that reports.
        return joueur.actionBarMessages.get(joueur.actionBarMessages.size() - 1).getString();
    }

    @Test
    void remplirALaSourcePuisEnfiler() {
        ServerLevel monde = Jeu.monde();
        monde.setBlock(BlockPos.ZERO, Blocks.WATER.defaultBlockState(), 3);
        // Standing at the source with pitch 90, the player looks straight down at the water at the
        // origin.
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 1, 0.5, 0, 90);
        joueur.setItemInHand(MAIN, new ItemStack(Marbres.RESERVOIR_DOS.get()));
        assertEquals(0, joueur.getMainHandItem().getBarWidth());
        // The 13-pixel item bar reads 7 at 1000 of 2000 mB (6.5 rounded up) and 13 when full.
        int[] barres = {7, 13};
        for (int i = 1; i <= 2; i++) {
            // Each use while aiming at the source adds 1000 mB.
            assertTrue(Actions.use(joueur, MAIN).consumesAction());
            assertEquals(1000 * i, eau(joueur.getMainHandItem()));
            assertEquals(barres[i - 1], joueur.getMainHandItem().getBarWidth());
            assertEquals("Water: " + 1000 * i + " / 2000 mB", dernier(joueur));
        }
        // plein : refusé, il reste en main
        assertEquals(InteractionResult.FAIL, Actions.use(joueur, MAIN));
        assertEquals(2000, eau(joueur.getMainHandItem()));
        assertTrue(joueur.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, joueur, TooltipFlag.NORMAL)
                .stream().map(Component::getString).anyMatch("Water: 2000 / 2000 mB"::equals));
        // sans eau visée : il passe sur le torse, plein
        joueur.setXRot(-90);
        // With no water targeted, using the tank puts it on the chest, still full, and empties the
        // hand.
        assertTrue(Actions.use(joueur, MAIN).consumesAction());
        assertTrue(joueur.getMainHandItem().isEmpty());
        assertEquals(2000, eau(joueur.getItemBySlot(EquipmentSlot.CHEST)));
    }

    @Test
    void puiserDansLesReservoirs() {
        ServerLevel monde = Jeu.monde();
        BlockPos[] cuves = {new BlockPos(0, 0, 0), new BlockPos(2, 0, 0)};
        monde.setBlock(cuves[0], Marbres.RESERVOIR.get().defaultBlockState(), 3);
        monde.setBlock(cuves[1], Marbres.RESERVOIR_ELECTRIQUE.get().defaultBlockState(), 3);
        // Yaw 180 and pitch 45 aim north and down, toward the tanks.
        ServerPlayer joueur = Jeu.joueur(monde, 1, 1, 2, 180, 45);
        for (BlockPos ou : cuves) {
            var tuyau = monde.getCapability(Capabilities.FluidHandler.BLOCK, ou, Direction.UP);
            // Each tank block gets 3000 mB through its top-side capability.
            tuyau.fill(new FluidStack(Fluids.WATER, 3000), FluidAction.EXECUTE);
            ItemStack dos = new ItemStack(Marbres.RESERVOIR_DOS.get());
            // Starts half-full-less: 500 of 2000 mB, so it lacks 1500.
            dos.getCapability(Capabilities.FluidHandler.ITEM).fill(new FluidStack(Fluids.WATER, 500), FluidAction.EXECUTE);
            joueur.setItemInHand(MAIN, dos);
            // il prend ce qui lui manque, la cuve garde le reste
            assertTrue(Actions.useItemOn(joueur, MAIN, Jeu.coup(ou, Direction.UP)).consumesAction());
            assertEquals(2000, eau(joueur.getMainHandItem()));
            assertEquals(1500, tuyau.getFluidInTank(0).getAmount());
            assertEquals("Water: 2000 / 2000 mB", dernier(joueur));
            // plein : refusé, rien pris, pas enfilé
            assertEquals(InteractionResult.FAIL, Actions.useItemOn(joueur, MAIN, Jeu.coup(ou, Direction.UP)));
            assertEquals(1500, tuyau.getFluidInTank(0).getAmount());
            // vide, il prend tout ce qui reste ; la cuve vide ne donne plus rien
            joueur.setItemInHand(MAIN, new ItemStack(Marbres.RESERVOIR_DOS.get()));
            Actions.useItemOn(joueur, MAIN, Jeu.coup(ou, Direction.UP));
            // An empty tank takes all 1500 left, less than its 2000 capacity.
            assertEquals(1500, eau(joueur.getMainHandItem()));
            assertTrue(tuyau.getFluidInTank(0).isEmpty());
            // On an empty tank block the use still succeeds but moves no water, and the item is
            // not put on the chest.
            assertTrue(Actions.useItemOn(joueur, MAIN, Jeu.coup(ou, Direction.UP)).consumesAction());
            assertEquals(1500, eau(joueur.getMainHandItem()));
            assertTrue(joueur.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        }
    }
}
