// Stand-in for Minecraft 1.21.1: the vanilla items the mod names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    /**
     * These are plain Items, not Minecraft's BucketItem, so using them picks up or places no
     * fluid.
     */
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item.Properties().stacksTo(1));

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(properties));
    }
}
