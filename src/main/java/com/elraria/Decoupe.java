package com.elraria;

import com.elraria.eau.Arrosage;
import com.elraria.item.ScieItem;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/** Coupé à la scie à eau, le marbre tombe entier (deux dalles pour une dalle double). */
public final class Decoupe {

    private Decoupe() {}

    public static void abonner(IEventBus bus) {
        bus.addListener(Decoupe::auButin);
    }

    static void auButin(BlockDropsEvent evenement) {
        if (!evenement.getState().is(Marbres.MARBRE)) return;
        ItemStack outil = evenement.getTool();
        if (!(outil.getItem() instanceof ScieItem)) return;
        if (evenement.getBreaker() == null) return;              // sans casseur, butin normal
        if (!ScieItem.coupeALEau(outil, evenement.getLevel(), evenement.getBreaker())) return; // pas de coupe à l'eau : butin normal
        boolean double_ = evenement.getState().hasProperty(SlabBlock.TYPE)
                && evenement.getState().getValue(SlabBlock.TYPE) == SlabType.DOUBLE;
        var entier = new ItemStack(evenement.getState().getBlock(), double_ ? 2 : 1);
        if (entier.isEmpty()) return;
        Arrosage.puiser(outil, evenement.getLevel(), evenement.getBreaker()); // la coupe puise de l'eau
        evenement.getDrops().clear();
        evenement.getDrops().add(new ItemEntity(evenement.getLevel(),
                evenement.getPos().getX() + 0.5, evenement.getPos().getY() + 0.5, evenement.getPos().getZ() + 0.5, entier));
    }
}
