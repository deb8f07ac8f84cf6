// Stand-in for Minecraft 1.21.1: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        // No random starting motion, unlike Minecraft's.
        super(level); this.item = item; width = height = 0.25F; teleportTo(x, y, z);
    }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
}
