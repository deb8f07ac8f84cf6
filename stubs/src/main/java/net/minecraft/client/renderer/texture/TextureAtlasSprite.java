// Stand-in for Minecraft 1.21.1: a sprite placed on an atlas, with its atlas coordinates.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents; private final float u0, v0, u1, v1;
    /**
     * Unlike Minecraft, which derives them from atlas position, takes UVs ready.
     */
    public TextureAtlasSprite(SpriteContents contents, float u0, float v0, float u1, float v1) {
        this.contents = contents; this.u0 = u0; this.v0 = v0; this.u1 = u1; this.v1 = v1;
    }
    public SpriteContents contents() { return contents; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }
    public float getU(float fraction) { return u0 + (u1 - u0) * fraction; }
    public float getV(float fraction) { return v0 + (v1 - v0) * fraction; }
}
