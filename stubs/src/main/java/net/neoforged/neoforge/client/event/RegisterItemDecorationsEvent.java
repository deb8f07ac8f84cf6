// Stand-in for NeoForge 21.1: registration of decorations drawn over item icons.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    /**
     * A static map here; NeoForge fills one passed to the event.
     */
    public static final Map<Item, List<IItemDecorator>> DECORATORS = new LinkedHashMap<>();
    public void register(ItemLike item, IItemDecorator decorator) { DECORATORS.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(decorator); }
}
