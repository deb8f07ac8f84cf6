// Stand-in for Minecraft 1.21.1: a player's inventory: 36 slots (0-8 hotbar), 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return items.get(selected); }
    @Override public int getContainerSize() { return 41; }
    private List<ItemStack> listOf(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexOf(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    @Override public ItemStack getItem(int slot) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : listOf(slot).get(indexOf(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), stack); }
    public ItemStack removeItem(int slot, int count) {
        ItemStack s = getItem(slot);
        return s.isEmpty() || count <= 0 ? ItemStack.EMPTY : s.split(count);
    }
    public void clearContent() { items.replaceAll(s -> ItemStack.EMPTY); armor.replaceAll(s -> ItemStack.EMPTY); offhand.replaceAll(s -> ItemStack.EMPTY); }
    /** Fills matching stacks, then free slots; true when all fitted (the stack is emptied). */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Main slots only; Minecraft first tops up the selected and offhand stacks.
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack s = items.get(i);
                // The whole rest goes in one free slot, uncapped; Minecraft caps each slot by
                // stack size.
                if (pass == 1 && s.isEmpty()) { items.set(i, stack.copy()); stack.setCount(0); }
                else if (pass == 0 && !s.isEmpty() && s.isStackable() && ItemStack.isSameItemSameComponents(s, stack)) {
                    int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                    if (n > 0) { s.grow(n); stack.shrink(n); }
                }
            }
        return stack.isEmpty();
    }
}
