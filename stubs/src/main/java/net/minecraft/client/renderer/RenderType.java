// Stand-in for Minecraft 1.21.1: a named way of drawing vertices.
package net.minecraft.client.renderer;

/**
 * Only a name here, while Minecraft's render types carry a vertex format and render state.
 */
public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout"), LINES = new RenderType("lines"),
        LEASH = new RenderType("leash"), GUI_OVERLAY = new RenderType("gui_overlay");
    private final String name;
    protected RenderType(String name) { this.name = name; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType lines() { return LINES; }
    public static RenderType leash() { return LEASH; }
    public static RenderType guiOverlay() { return GUI_OVERLAY; }
    @Override public String toString() { return name; }
}
