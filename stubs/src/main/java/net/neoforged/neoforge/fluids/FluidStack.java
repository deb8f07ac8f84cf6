// Stand-in for NeoForge 21.1: an amount (mB) of a fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;
    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public boolean isEmpty() { return amount <= 0 || fluid == Fluids.EMPTY; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    /**
     * Ignored on EMPTY here; NeoForge throws when the empty stack is changed.
     */
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public boolean is(TagKey<Fluid> tag) { return getFluid().is(tag); }
    public FluidStack copy() { return copyWithAmount(amount); }
    public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    @Override public String toString() { return getAmount() + " mB " + getFluid(); }
}
