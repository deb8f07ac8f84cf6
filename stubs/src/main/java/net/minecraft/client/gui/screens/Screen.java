// Stand-in for Minecraft 1.21.1: a screen: title, size, widgets, drawing into GuiGraphics.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen implements Renderable {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height;
        children.clear(); renderables.clear(); init();
    }
    protected void init() {}
    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
    public List<? extends GuiEventListener> children() { return children; }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
    }
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A flat fill in a world and nothing outside one here, while Minecraft blurs the view,
        // draws a menu background and shows the panorama when no world is open.
        if (minecraft != null && minecraft.level != null) g.fill(0, 0, width, height, 0xC0101010);
    }
    public void tick() {}
    public boolean isPauseScreen() { return true; }
}
