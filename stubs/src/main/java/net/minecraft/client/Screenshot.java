// Stand-in for Minecraft 1.21.1: screenshots, written as blank PNGs under the name asked for.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class Screenshot {
    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messages) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            // Writes a blank image of the target's size, where Minecraft copies the target's
            // pixels and picks a dated name when the name is null.
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_ARGB), "png", file);
            messages.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            messages.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
