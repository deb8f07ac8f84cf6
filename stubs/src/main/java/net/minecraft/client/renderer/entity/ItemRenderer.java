// Stand-in for Minecraft 1.21.1: the item renderer's buffer choice (the glint is not drawn by the stand-in).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer {
    public static VertexConsumer getFoilBuffer(MultiBufferSource buffers, RenderType type, boolean isItem, boolean foil) {
        return buffers.getBuffer(type);
    }
}
