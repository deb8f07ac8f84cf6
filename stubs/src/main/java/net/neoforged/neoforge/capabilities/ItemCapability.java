// Stand-in for NeoForge 21.1: a capability of item stacks, answered by the providers registered per item.
package net.neoforged.neoforge.capabilities;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private final Map<Item, ICapabilityProvider<ItemStack, C, T>> providers = new IdentityHashMap<>();
    /**
     * Replaces earlier providers; NeoForge keeps them all and uses the first non-null result.
     */
    void register(Item item, ICapabilityProvider<ItemStack, C, T> provider) { providers.put(item, provider); }
    public @Nullable T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        ICapabilityProvider<ItemStack, C, T> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.getCapability(stack, context);
    }
}
