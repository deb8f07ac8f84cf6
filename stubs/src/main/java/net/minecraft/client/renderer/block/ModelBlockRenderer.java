// Stand-in for Minecraft 1.21.1: sends a baked model's quads, unculled then every face, to a vertex consumer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer out, BlockState state, BakedModel model, float r, float g, float b,
                            int light, int overlay, ModelData data, RenderType type) {
        RandomSource random = RandomSource.create(42L);
        // Colours every quad with r, g, b, unlike Minecraft, which does so only for tinted quads.
        for (int i = -1; i < 6; i++)
            model.getQuads(state, i < 0 ? null : Direction.values()[i], random, data, type).forEach(q -> out.putBulkData(pose, q, r, g, b, 1f, light, overlay));
    }
}
