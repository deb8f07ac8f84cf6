// Stand-in for Mojang's blaze3d: a vertex consumer that keeps every vertex it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;

public class BufferBuilder implements VertexConsumer {
    public static final class Vertex { public float x, y, z, r = 1, g = 1, b = 1, a = 1, u, v, nx, ny, nz; public int overlay, light; }
    /**
     * Vertices stay here as objects; Minecraft's BufferBuilder instead packs them into native
     * memory by vertex format.
     */
    public final ArrayList<Vertex> vertices = new ArrayList<>();
    private Vertex v() { return vertices.get(vertices.size() - 1); }
    @Override public VertexConsumer addVertex(float x, float y, float z) { Vertex v = new Vertex(); v.x = x; v.y = y; v.z = z; vertices.add(v); return this; }
    @Override public VertexConsumer setColor(float r, float g, float b, float a) { Vertex v = v(); v.r = r; v.g = g; v.b = b; v.a = a; return this; }
    @Override public VertexConsumer setUv(float u, float v) { Vertex c = v(); c.u = u; c.v = v; return this; }
    @Override public VertexConsumer setOverlay(int overlay) { v().overlay = overlay; return this; }
    @Override public VertexConsumer setLight(int light) { v().light = light; return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { Vertex v = v(); v.nx = x; v.ny = y; v.nz = z; return this; }
}
