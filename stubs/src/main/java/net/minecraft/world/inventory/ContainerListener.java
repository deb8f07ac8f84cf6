// Stand-in for Minecraft 1.21.1: told when a menu's slots or data change (the host's sync uses it).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void slotChanged(AbstractContainerMenu menu, int slot, ItemStack stack);
    void dataChanged(AbstractContainerMenu menu, int index, int value);
}
