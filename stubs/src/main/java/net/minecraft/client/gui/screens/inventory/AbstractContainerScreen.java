// Stand-in for Minecraft 1.21.1: the screen of a container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;
    protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = imageHeight - 94;
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick); renderBg(g, partialTick, mouseX, mouseY);
    }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Labels are drawn at their raw coordinates with no slots here, while Minecraft draws the
        // slots and shifts the labels by leftPos and topPos.
        super.render(g, mouseX, mouseY, partialTick); renderLabels(g, mouseX, mouseY);
    }
    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }
    /**
     * Draws nothing here, while Minecraft shows the hovered slot's item tooltip.
     */
    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {}
    protected void containerTick() {}
    @Override public void tick() { containerTick(); }
    @Override public boolean isPauseScreen() { return false; }
}
