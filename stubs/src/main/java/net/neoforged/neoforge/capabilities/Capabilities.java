// Stand-in for NeoForge 21.1: the capabilities NeoForge defines.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    private Capabilities() {}
    public static final class EnergyStorage {
        private EnergyStorage() {}
        /**
         * Made without a name or type here; NeoForge creates each capability from an id and a
         * class.
         */
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>();
    }
    public static final class FluidHandler {
        private FluidHandler() {}
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = new BlockCapability<>();
        public static final ItemCapability<IFluidHandlerItem, Void> ITEM = new ItemCapability<>();
    }
    public static final class ItemHandler {
        private ItemHandler() {}
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>();
    }
}
