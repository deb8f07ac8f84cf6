// Stand-in for Minecraft 1.21.1: an item worn in an equipment slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();
    Holder<SoundEvent> getEquipSound();

    /**
     * Compares item, damage and components but not count, where Minecraft uses ItemStack.matches;
     * binding curses are not checked.
     */
    default InteractionResultHolder<ItemStack> swapWithEquipmentSlot(Item item, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        ItemStack worn = player.getItemBySlot(getEquipmentSlot());
        if (ItemStack.isSameItemSameComponents(held, worn)) return InteractionResultHolder.fail(held);
        ItemStack back = worn.isEmpty() && player.getAbilities().instabuild ? held.copy() : worn.copy();
        player.setItemSlot(getEquipmentSlot(), held.copy());
        player.setItemInHand(hand, back);
        return InteractionResultHolder.sidedSuccess(back, level.isClientSide());
    }
}
