// Stand-in for Minecraft 1.21.1: packing of block and sky light into one int.
package net.minecraft.client.renderer;

public class LightTexture {
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
}
