// Stand-in for Minecraft 1.21.1: a kind of menu and the factory that builds it.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
    private final MenuSupplier<T> factory;

    public MenuType(MenuSupplier<T> factory) { this.factory = factory; }
    public T create(int id, Inventory inventory) { return factory.create(id, inventory); }
    // Host: the client side builds its menu from the packet's buffer (NeoForge's factory reads it).
    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        return factory instanceof IContainerFactory<T> f ? f.create(id, inventory, buf) : create(id, inventory);
    }
}
