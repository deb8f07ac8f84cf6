// Stand-in for Minecraft 1.21.1: a menu with slots and synchronised data.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final @Nullable MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    private final List<Integer> sentData = new ArrayList<>();
    private final List<ItemStack> sentSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("menu has no type");
        return menuType;
    }
    public Slot getSlot(int index) { return slots.get(index); }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); sentSlots.add(ItemStack.EMPTY); return slot; }
    protected void addDataSlots(ContainerData d) { data.add(d); for (int i = 0; i < d.getCount(); i++) sentData.add(0); }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public boolean clickMenuButton(Player player, int id) { return false; }

    // Host: the synchronisation (the client's copy of the menu) listens here.
    public void addSlotListener(ContainerListener l) { listeners.add(l); }
    // Host: sets one synchronised int, numbered across all data added, as the client does on a data packet.
    public void setData(int index, int value) {
        for (ContainerData d : data) { if (index < d.getCount()) { d.set(index, value); return; } index -= d.getCount(); }
    }

    public void broadcastChanges() { broadcast(false); }
    // Host: every slot and data value to the listeners, changed or not, as the game sends them when a menu opens.
    public void sendAllDataToRemote() { broadcast(true); }

    private void broadcast(boolean all) {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!all && ItemStack.isSameItemSameComponents(now, sentSlots.get(i)) && now.getCount() == sentSlots.get(i).getCount()) continue;
            sentSlots.set(i, now.copy());
            for (ContainerListener l : listeners) l.slotChanged(this, i, now.copy());
        }
        int index = 0;
        for (ContainerData d : data) for (int i = 0; i < d.getCount(); i++, index++) {
            int v = d.get(i);
            if (!all && sentData.get(index) == v) continue;
            sentData.set(index, v);
            for (ContainerListener l : listeners) l.dataChanged(this, index, v);
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                // Checked on both passes; Minecraft merges into existing stacks without asking
                // mayPlace.
                if (!slot.mayPlace(stack)) continue;
                if (pass == 0 && stack.isStackable() && !in.isEmpty() && ItemStack.isSameItemSameComponents(stack, in)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(in) - in.getCount());
                    if (n > 0) { in.grow(n); stack.shrink(n); slot.setChanged(); moved = true; }
                } else if (pass == 1 && in.isEmpty()) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    return true;
                }
            }
        }
        return moved;
    }
}
