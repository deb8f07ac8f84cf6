// Stand-in for Minecraft 1.21.1: the world renderer: block cracks and shape outlines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import it.unimi.dsi.fastutil.ints.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.minecraft.server.level.BlockDestructionProgress;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelRenderer {
    public final Int2ObjectMap<BlockDestructionProgress> destroyingBlocks = new Int2ObjectOpenHashMap<>();
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        if (progress < 0 || progress >= 10) { destroyingBlocks.remove(breakerId); return; }
        BlockDestructionProgress p = destroyingBlocks.get(breakerId);
        if (p == null || !p.getPos().equals(pos)) destroyingBlocks.put(breakerId, p = new BlockDestructionProgress(breakerId, pos));
        p.setProgress(progress);
    }
    /** A block broken: its break sound (unless its extensions play their own) and its crumbs. */
    public void levelEvent(int type, BlockPos pos, int data) {
        Minecraft mc = Minecraft.getInstance();
        BlockState state = Block.stateById(data);
        // Only the block-break event is handled here, while Minecraft's levelEvent handles many
        // other event types.
        if (type != LevelEvent.PARTICLES_DESTROY_BLOCK || state.isAir()) return;
        // The sound is named from the sound type's name, at volume 1 and pitch 0.8, while
        // Minecraft plays the type's break sound at (volume + 1) / 2 and pitch times 0.8.
        if (!IClientBlockExtensions.of(state).playBreakSound(state, mc.level, pos))
            mc.getSoundManager().play(new SimpleSoundInstance(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(
                "block." + state.getBlock().properties().soundType.name + ".break")), SoundSource.BLOCKS, 1.0F, 0.8F, false));
        mc.particleEngine.destroy(pos, state);
    }
    // Two vertices (a line) for each of the 12 edges of each box of the shape.
    public static void renderVoxelShape(PoseStack pose, VertexConsumer out, VoxelShape shape, double x, double y, double z,
                                        float r, float g, float b, float a, boolean colorFromNormal) {
        for (AABB box : shape.toAabbs()) {
            double[] lo = {box.minX + x, box.minY + y, box.minZ + z}, hi = {box.maxX + x, box.maxY + y, box.maxZ + z};
            for (int axis = 0; axis < 3; axis++) for (int k = 0; k < 4; k++) for (int end = 0; end < 2; end++) {
                double[] p = new double[3];
                p[axis] = end == 0 ? lo[axis] : hi[axis];
                p[(axis + 1) % 3] = (k & 1) == 0 ? lo[(axis + 1) % 3] : hi[(axis + 1) % 3];
                p[(axis + 2) % 3] = (k & 2) == 0 ? lo[(axis + 2) % 3] : hi[(axis + 2) % 3];
                out.addVertex(pose.last().pose(), (float) p[0], (float) p[1], (float) p[2]).setColor(r, g, b, a)
                    .setNormal(pose.last(), axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
            }
        }
    }
}
