// Stand-in for Minecraft 1.21.1: a baked quad: 4 vertices of 8 ints (x, y, z, colour, u, v, light, normal).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final int[] vertices; public final int tintIndex; private final Direction direction; private final TextureAtlasSprite sprite; public final boolean shade;
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices; this.tintIndex = tintIndex; this.direction = direction; this.sprite = sprite; this.shade = shade;
    }
    public int[] getVertices() { return vertices; }
    public Direction getDirection() { return direction; }
    public TextureAtlasSprite getSprite() { return sprite; }
}
