// Stand-in for NeoForge 21.1: several item handlers seen as one, their slots one after the other.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    protected final IItemHandlerModifiable[] handlers;
    private int local;
    public CombinedInvWrapper(IItemHandlerModifiable... handlers) { this.handlers = handlers; }
    // The handler holding the slot; its slot number there is left in 'local'.
    private IItemHandlerModifiable at(int slot) {
        for (IItemHandlerModifiable h : handlers) { if (slot < h.getSlots()) { local = slot; return h; } slot -= h.getSlots(); }
        // A slot out of range throws here, whereas NeoForge's wrapper passes it to an empty
        // handler that holds and accepts nothing.
        throw new IndexOutOfBoundsException("slot " + slot);
    }
    @Override public int getSlots() { int n = 0; for (IItemHandlerModifiable h : handlers) n += h.getSlots(); return n; }
    @Override public ItemStack getStackInSlot(int slot) { return at(slot).getStackInSlot(local); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { at(slot).setStackInSlot(local, stack); }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return at(slot).insertItem(local, stack, simulate); }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return at(slot).extractItem(local, amount, simulate); }
    @Override public int getSlotLimit(int slot) { return at(slot).getSlotLimit(local); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return at(slot).isItemValid(local, stack); }
}
