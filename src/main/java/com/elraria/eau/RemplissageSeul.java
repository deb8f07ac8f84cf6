/*
 * Exposes one water tank as a fluid handler that only accepts filling. The level is read from the
 * supplier on every call, and an executed fill hands the accepted amount to the verser callback,
 * whose return value becomes the result. Both drain methods always give an empty stack.
 */
package com.elraria.eau;

import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Une cuve d'eau que l'on peut seulement remplir.
 */
public final class RemplissageSeul implements IFluidHandler {

    private final IntSupplier niveau;
    private final int capacite;
    private final IntUnaryOperator verser;

    public RemplissageSeul(IntSupplier niveau, int capacite, IntUnaryOperator verser) {
        this.niveau = niveau;
        this.capacite = capacite;
        this.verser = verser;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int cuve) {
        int n = niveau.getAsInt();
        return n <= 0 ? FluidStack.EMPTY : new FluidStack(Fluids.WATER, n);
    }

    @Override
    public int getTankCapacity(int cuve) {
        return capacite;
    }

    @Override
    public boolean isFluidValid(int cuve, FluidStack fluide) {
        return fluide.is(Tags.Fluids.WATER);
    }

    @Override
    public int fill(FluidStack fluide, FluidAction action) {
        if (fluide.isEmpty() || !fluide.is(Tags.Fluids.WATER)) return 0;
        // Accepts at most the room left: capacity 1000, level 900 and an offer of 250 gives 100. A
        // level above capacity makes this negative, so the next line returns 0.
        int place = Math.min(fluide.getAmount(), capacite - niveau.getAsInt());
        if (place <= 0) return 0;
        // A simulated fill reports the room without calling verser.
        return action.execute() ? verser.applyAsInt(place) : place;
    }

    /** On ne vide jamais par ici. */
    @Override
    public FluidStack drain(FluidStack fluide, FluidAction action) {
        return FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int combien, FluidAction action) {
        return FluidStack.EMPTY;
    }
}
