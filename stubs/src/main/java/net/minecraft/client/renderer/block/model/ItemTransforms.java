// Stand-in for Minecraft 1.21.1: an item model's display transforms; the stand-in keeps none.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();
}
