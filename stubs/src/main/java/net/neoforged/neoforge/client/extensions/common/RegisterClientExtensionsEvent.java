// Stand-in for NeoForge 21.1: registration of client extensions for items and blocks.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * NeoForge's event also registers mob-effect and fluid-type extensions; only items and blocks are
 * handled here.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
    public static final Map<Block, IClientBlockExtensions> BLOCKS = new HashMap<>();
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) if (ITEMS.putIfAbsent(item, extensions) != null) throw new IllegalStateException("Item already has client extensions: " + item);
    }
    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
        for (Block block : blocks) if (BLOCKS.putIfAbsent(block, extensions) != null) throw new IllegalStateException("Block already has client extensions: " + block);
    }
}
