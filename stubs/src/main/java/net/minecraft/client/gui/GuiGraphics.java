// Stand-in for Minecraft 1.21.1: GUI drawing, recorded as blits, fills and strings.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws nothing: each blit, fill and string call is appended to the public lists instead, in call
 * order.
 */
public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public record Fill(int x1, int y1, int x2, int y2, int colour) {}
    public record Text(String text, int x, int y, int colour) {}
    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blits.add(new Blit(texture, x, y, u, v, width, height)); }
    public void fill(int x1, int y1, int x2, int y2, int colour) { fills.add(new Fill(x1, y1, x2, y2, colour)); }
    /**
     * The render type is ignored here and the call is recorded as a plain fill.
     */
    public void fill(RenderType type, int x1, int y1, int x2, int y2, int colour) { fill(x1, y1, x2, y2, colour); }
    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        String s = text.getString(); texts.add(new Text(s, x, y, colour)); return x + font.width(s);
    }
    /** Host: what is drawn over an item's icon: the decorators registered for its item. */
    public void renderItemDecorations(Font font, net.minecraft.world.item.ItemStack stack, int x, int y) {
        // Only the registered decorators run here, while Minecraft also draws the stack count,
        // durability bar and cooldown.
        for (var d : net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent.DECORATORS.getOrDefault(stack.getItem(), List.of())) d.render(this, font, stack, x, y);
    }
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int colour) {
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && font.width(line + " " + word) > width) { texts.add(new Text(line.toString(), x, y, colour)); y += font.lineHeight; line.setLength(0); }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) texts.add(new Text(line.toString(), x, y, colour));
    }
}
