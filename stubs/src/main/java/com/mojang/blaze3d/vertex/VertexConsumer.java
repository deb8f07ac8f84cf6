// Stand-in for Mojang's blaze3d: where vertices are sent, attribute by attribute.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(float r, float g, float b, float a);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setOverlay(int overlay);
    VertexConsumer setLight(int light);
    VertexConsumer setNormal(float x, float y, float z);
    default VertexConsumer addVertex(Matrix4f m, float x, float y, float z) { Vector3f v = m.transformPosition(x, y, z, new Vector3f()); return addVertex(v.x, v.y, v.z); }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize(); return setNormal(n.x, n.y, n.z); }
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
        int[] d = quad.getVertices();
        for (int o = 0; o < 32; o += 8) {
            int c = d[o + 3], n = d[o + 7];
            // Multiplies in each vertex's stored colour; Minecraft's overload taking one light
            // value ignores that colour and uses r, g, b, a alone.
            addVertex(pose.pose(), Float.intBitsToFloat(d[o]), Float.intBitsToFloat(d[o + 1]), Float.intBitsToFloat(d[o + 2]))
                .setColor(r * (c & 0xFF) / 255f, g * (c >> 8 & 0xFF) / 255f, b * (c >> 16 & 0xFF) / 255f, a * (c >>> 24) / 255f)
                .setUv(Float.intBitsToFloat(d[o + 4]), Float.intBitsToFloat(d[o + 5])).setOverlay(overlay).setLight(light)
                .setNormal(pose, (byte) n / 127f, (byte) (n >> 8) / 127f, (byte) (n >> 16) / 127f);
        }
    }
}
