// Stand-in for Minecraft 1.21.1: the block renderer, here its model renderer.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }
}
