// Stand-in for Minecraft 1.21.1: block entity renderers by type, drawing a block entity with the light at its position.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderDispatcher {
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> boolean render(E be, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> r = (BlockEntityRenderer<E>) renderers.get(be.getType());
        Level level = be.getLevel();
        // Unlike Minecraft, no view-distance or block-state validity check is made before drawing.
        if (r == null || level == null) return false;
        r.render(be, partialTick, pose, buffers, LightTexture.pack(level.getBrightness(LightLayer.BLOCK, be.getBlockPos()),
            level.getBrightness(LightLayer.SKY, be.getBlockPos())), OverlayTexture.NO_OVERLAY);
        return true;
    }
}
