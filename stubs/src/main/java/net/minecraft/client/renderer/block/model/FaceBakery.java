// Stand-in for Minecraft 1.21.1: bakes an element face into a quad, 8 ints a vertex: x, y, z, colour, u, v, light, normal.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class FaceBakery {
    // Per face (Direction order), its corners top-left, bottom-left, bottom-right, top-right of the texture as seen from
    // outside (counter-clockwise); each digit picks from (0) or to (1) on x, y, z.
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};

    public BakedQuad bakeQuad(Vector3f from, Vector3f to, BlockElementFace face, TextureAtlasSprite sprite, Direction facing,
                              ModelState state, BlockElementRotation rotation, boolean shade) {
        Matrix4f model = new Matrix4f().translate(0.5f, 0.5f, 0.5f).mul(state.getRotation().getMatrix()).translate(-0.5f, -0.5f, -0.5f), all = new Matrix4f(model);
        if (rotation != null) {
            Vector3f o = new Vector3f(rotation.origin()).div(16);
            float rad = (float) Math.toRadians(rotation.angle()), s = rotation.rescale() ? 1 / (float) Math.cos(rad) : 1;
            all.translate(o);
            switch (rotation.axis()) {
                case X -> all.rotateX(rad).scale(1, s, s);
                case Y -> all.rotateY(rad).scale(s, 1, s);
                case Z -> all.rotateZ(rad).scale(s, s, 1);
            }
            all.translate(-o.x, -o.y, -o.z);
        }
        float[] uv = face.uv().uvs;
        int turn = Math.floorMod(face.uv().rotation / 90, 4);
        Vector3f n = all.transformDirection(new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ())).normalize();
        int normal = (Math.round(n.x * 127) & 0xFF) | (Math.round(n.y * 127) & 0xFF) << 8 | (Math.round(n.z * 127) & 0xFF) << 16;
        int[] data = new int[32];
        String c = CORNERS[facing.ordinal()];
        for (int i = 0; i < 4; i++) {
            Vector3f p = all.transformPosition(new Vector3f(c.charAt(3 * i) == '0' ? from.x : to.x, c.charAt(3 * i + 1) == '0' ? from.y : to.y,
                c.charAt(3 * i + 2) == '0' ? from.z : to.z).div(16));
            int k = (i + turn) % 4; // texture corner: 0 (u0,v0), 1 (u0,v1), 2 (u1,v1), 3 (u1,v0)
            data[8 * i] = Float.floatToRawIntBits(p.x); data[8 * i + 1] = Float.floatToRawIntBits(p.y); data[8 * i + 2] = Float.floatToRawIntBits(p.z);
            data[8 * i + 3] = -1;
            data[8 * i + 4] = Float.floatToRawIntBits(sprite.getU((k < 2 ? uv[0] : uv[2]) / 16));
            data[8 * i + 5] = Float.floatToRawIntBits(sprite.getV((k == 0 || k == 3 ? uv[1] : uv[3]) / 16));
            data[8 * i + 7] = normal;
        }
        return new BakedQuad(data, face.tintIndex(), Direction.rotate(model, facing), sprite, shade);
    }
}
