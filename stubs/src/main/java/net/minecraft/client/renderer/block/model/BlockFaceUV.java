// Stand-in for Minecraft 1.21.1: a face's texture rectangle {u0, v0, u1, v1} in pixels, and its rotation in degrees.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {
    public float[] uvs; public final int rotation;
    public BlockFaceUV(float[] uvs, int rotation) { this.uvs = uvs; this.rotation = rotation; }
}
