// Stand-in for NeoForge 21.1: a one-tank fluid handler kept in an item stack's data component.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidHandlerItemStack implements IFluidHandlerItem {
    protected final Supplier<DataComponentType<SimpleFluidContent>> componentType;
    protected final ItemStack container;
    protected final int capacity;
    public FluidHandlerItemStack(Supplier<DataComponentType<SimpleFluidContent>> componentType, ItemStack container, int capacity) {
        this.componentType = componentType; this.container = container; this.capacity = capacity;
    }
    @Override public ItemStack getContainer() { return container; }
    public FluidStack getFluid() { return container.getOrDefault(componentType.get(), SimpleFluidContent.EMPTY).copy(); }
    protected void setFluid(FluidStack fluid) { container.set(componentType.get(), SimpleFluidContent.copyOf(fluid)); }
    @Override public int getTanks() { return 1; }
    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }
    @Override public int getTankCapacity(int tank) { return capacity; }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    public boolean canFillFluidType(FluidStack fluid) { return true; }
    @Override public int fill(FluidStack resource, FluidAction action) {
        FluidStack in = getFluid();
        // Only the fluid type is compared here, not data components; NeoForge accepts a fill only
        // for the same fluid with the same components.
        if (container.getCount() != 1 || resource.isEmpty() || !canFillFluidType(resource) || !in.isEmpty() && in.getFluid() != resource.getFluid()) return 0;
        int amount = Math.max(0, Math.min(capacity - in.getAmount(), resource.getAmount()));
        if (amount > 0 && action.execute()) setFluid(resource.copyWithAmount(in.getAmount() + amount));
        return amount;
    }
    @Override public FluidStack drain(FluidStack resource, FluidAction action) {
        // Again only the fluid type is matched, where NeoForge requires the same fluid and
        // components before draining.
        return resource.isEmpty() || resource.getFluid() != getFluid().getFluid() ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }
    @Override public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack in = getFluid();
        if (container.getCount() != 1 || maxDrain <= 0 || in.isEmpty()) return FluidStack.EMPTY;
        int amount = Math.min(in.getAmount(), maxDrain);
        // Draining to zero stores the empty content, while NeoForge removes the component from the
        // stack instead.
        if (action.execute()) setFluid(in.copyWithAmount(in.getAmount() - amount));
        return in.copyWithAmount(amount);
    }
}
