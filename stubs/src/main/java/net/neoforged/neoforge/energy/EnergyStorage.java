// Stand-in for NeoForge 21.1: an energy store with a capacity and per-call transfer limits.
package net.neoforged.neoforge.energy;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

public class EnergyStorage implements IEnergyStorage {
    protected int energy, capacity, maxReceive, maxExtract;
    public EnergyStorage(int capacity, int maxReceive, int maxExtract) { this.capacity = capacity; this.maxReceive = maxReceive; this.maxExtract = maxExtract; }
    @Override public int receiveEnergy(int toReceive, boolean simulate) {
        int received = canReceive() ? Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, toReceive))) : 0;
        if (!simulate) energy += received;
        return received;
    }
    @Override public int extractEnergy(int toExtract, boolean simulate) {
        int extracted = canExtract() ? Math.max(0, Math.min(energy, Math.min(maxExtract, toExtract))) : 0;
        if (!simulate) energy -= extracted;
        return extracted;
    }
    @Override public int getEnergyStored() { return energy; }
    @Override public int getMaxEnergyStored() { return capacity; }
    @Override public boolean canExtract() { return maxExtract > 0; }
    @Override public boolean canReceive() { return maxReceive > 0; }
    public Tag serializeNBT(HolderLookup.Provider registries) { return new IntTag(energy); }
    public void deserializeNBT(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof IntTag t)) throw new IllegalArgumentException("not an energy tag: " + tag);
        energy = t.value();
    }
}
