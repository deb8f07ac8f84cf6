// Stand-in for Minecraft 1.21.1: a player: inventory, abilities, open menu, and the messages shown to them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    /**
     * Null when no menu is open; in Minecraft it falls back to the player's inventory menu and is
     * never null.
     */
    public @Nullable AbstractContainerMenu containerMenu;
    /** Host: what openMenu wrote for the client's menu, and its title. */
    public @Nullable Consumer<RegistryFriendlyByteBuf> menuData;
    public @Nullable Component menuTitle;
    public final List<Component> actionBarMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();
    private int containerCounter;

    public Player(Level level) { super(level); width = 0.6F; height = 1.8F; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }
    public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }
    @Override public float getEyeHeight() { return isCrouching() ? 1.27F : 1.62F; }
    public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.selected; case OFFHAND -> 40; case BODY -> -1; default -> 34 + slot.ordinal(); };
    }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slotIndex(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slotIndex(slot), stack); }
    public @Nullable ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        // No pickup delay or throwing motion, unlike Minecraft.
        ItemEntity e = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> data) {
        if (level().isClientSide()) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        // The previous menu is replaced without being closed; Minecraft's server player closes the
        // old menu first.
        containerMenu = menu; menuData = data; menuTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }
    /** Host: the client's copy of the open menu, for that client's player: its type's factory reads what openMenu wrote; slots and data start as the server's and follow them through a listener. */
    public AbstractContainerMenu openClientMenu(Player client) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        if (menuData != null) menuData.accept(buf);
        AbstractContainerMenu copy = containerMenu.getType().create(containerMenu.containerId, client.getInventory(), buf);
        containerMenu.addSlotListener(new ContainerListener() {
            @Override public void slotChanged(AbstractContainerMenu m, int slot, ItemStack stack) { copy.getSlot(slot).set(stack); }
            @Override public void dataChanged(AbstractContainerMenu m, int index, int value) { copy.setData(index, value); }
        });
        containerMenu.sendAllDataToRemote();
        return client.containerMenu = copy;
    }

    @Override public void tick() {
        super.tick();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (!s.isEmpty()) s.getItem().inventoryTick(s, level(), this, i < 36 ? i : i < 40 ? i - 36 : 0, i == inventory.selected);
        }
    }
}
