// Stand-in for Minecraft 1.21.1: a clickable button with a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, Renderable {
    public interface OnPress { void onPress(Button button); }
    public boolean active = true, visible = true;
    private final int x, y, width, height;
    private Component message;
    private final OnPress onPress;
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; this.onPress = onPress;
    }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Only a direct call presses the button here, because the listener interface has no input
     * methods, while Minecraft's buttons also press on a mouse click or key press.
     */
    public void onPress() { onPress.onPress(this); }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // A flat grey box with centred text is drawn here in place of Minecraft's button sprite.
        g.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
        var font = Minecraft.getInstance().font;
        g.drawString(font, message, x + (width - font.width(message.getString())) / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0, true);
    }
    public static class Builder {
        private final Component message; private final OnPress onPress; private int x, y, width = 150, height = 20;
        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; return this; }
        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
