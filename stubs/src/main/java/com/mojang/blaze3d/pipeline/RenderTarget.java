// Stand-in for Mojang's blaze3d: a frame buffer, here only its size.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width, height;
    public RenderTarget(int width, int height) { this.width = width; this.height = height; }
}
