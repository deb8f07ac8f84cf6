// Stand-in for Minecraft 1.21.1: a baked model holding fixed quads, unculled and by cull face.
package net.minecraft.client.resources.model;

import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public record SimpleBakedModel(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled, TextureAtlasSprite getParticleIcon,
                               ItemTransforms getTransforms) implements BakedModel {
    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
        return side == null ? unculled : culled.getOrDefault(side, List.of());
    }
    /**
     * Ambient occlusion, GUI depth and block light are fixed on, where Minecraft takes them from
     * the model.
     */
    @Override public boolean useAmbientOcclusion() { return true; }
    @Override public boolean isGui3d() { return true; }
    @Override public boolean usesBlockLight() { return true; }
    @Override public boolean isCustomRenderer() { return false; }
    @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
}
