// Stand-in for Minecraft 1.21.1: an atlas laying out sprites in rows, sized from the textures found on the classpath.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /**
     * Fixed size; Minecraft sizes its atlas to fit the sprites.
     */
    public static final int SIZE = 8192;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int x, y, rowHeight;
    public TextureAtlas(ResourceLocation location) {}
    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        // An absent texture gets its own 16 by 16 slot; Minecraft returns the missing sprite.
        return sprites.computeIfAbsent(name, n -> {
            int w = 16, h = 16; // unreadable or absent: 16x16 like the missing texture
            String file = "assets/" + n.getNamespace() + "/textures/" + n.getPath() + ".png";
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
                BufferedImage img = in == null ? null : javax.imageio.ImageIO.read(in);
                if (img != null) { w = img.getWidth(); h = img.getHeight(); }
                if (getClass().getClassLoader().getResource(file + ".mcmeta") != null) h = Math.min(h, w); // animated: square frames
            } catch (Exception e) { w = h = 16; }
            if (x + w > SIZE) { x = 0; y += rowHeight; rowHeight = 0; }
            TextureAtlasSprite s = new TextureAtlasSprite(new SpriteContents(n, w, h), (float) x / SIZE, (float) y / SIZE, (float) (x + w) / SIZE, (float) (y + h) / SIZE);
            x += w; rowHeight = Math.max(rowHeight, h);
            return s;
        });
    }
}
