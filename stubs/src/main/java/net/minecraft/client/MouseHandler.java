// Stand-in for Minecraft 1.21.1: the mouse, grabbed by the game or free.
package net.minecraft.client;

public class MouseHandler {
    private boolean mouseGrabbed;
    public boolean isMouseGrabbed() { return mouseGrabbed; }
}
