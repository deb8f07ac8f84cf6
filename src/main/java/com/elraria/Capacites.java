package com.elraria;

import com.elraria.block.entity.PolisseuseBlockEntity;
import com.elraria.block.entity.PolisseusePartBlockEntity;
import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;
import com.elraria.item.ReservoirDosItem;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;

/** Branche nos réservoirs et la polisseuse aux capacités d'objets, de fluides et d'énergie. */
@EventBusSubscriber(modid = "moreblock_marble", bus = EventBusSubscriber.Bus.MOD)
public final class Capacites {

    private Capacites() {}

    @SubscribeEvent
    static void brancher(RegisterCapabilitiesEvent evenement) {
        // la polisseuse fournit son tuyau selon le côté demandé
        evenement.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Marbres.POLISSEUSE_BE.get(),
                (machine, cote) -> machine.tuyau(cote));
        // la partie arrière relaie vers la machine
        evenement.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Marbres.POLISSEUSE_PART_BE.get(),
                (part, cote) -> {
                    PolisseuseBlockEntity machine = part.machine();
                    return machine == null ? null : machine.tuyau(cote);
                });
        // les réservoirs exposent leur tuyauterie...
        evenement.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Marbres.RESERVOIR_BE.get(),
                (cuve, cote) -> cuve.tuyauterie());
        evenement.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Marbres.RESERVOIR_ELECTRIQUE_BE.get(),
                (cuve, cote) -> cuve.tuyauterie());
        // ...et le réservoir électrique est aussi une réserve d'énergie
        evenement.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, Marbres.RESERVOIR_ELECTRIQUE_BE.get(),
                (cuve, cote) -> cuve.courant());
        // le réservoir dans le dos, en tant qu'objet, contient un fluide
        evenement.registerItem(Capabilities.FluidHandler.ITEM,
                (dos, rien) -> ReservoirDosItem.capacite(dos),
                Marbres.RESERVOIR_DOS.get());
    }
}
