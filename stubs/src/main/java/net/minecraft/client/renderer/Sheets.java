// Stand-in for Minecraft 1.21.1: render types drawing from the block atlas.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType CUTOUT_BLOCK = new RenderType("entity_cutout_block_sheet"),
        TRANSLUCENT_CULL_BLOCK = new RenderType("entity_translucent_cull_block_sheet");
    public static RenderType cutoutBlockSheet() { return CUTOUT_BLOCK; }
    public static RenderType translucentCullBlockSheet() { return TRANSLUCENT_CULL_BLOCK; }
}
