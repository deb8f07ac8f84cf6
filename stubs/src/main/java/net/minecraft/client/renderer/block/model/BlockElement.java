// Stand-in for Minecraft 1.21.1: a model element: a box from/to (in pixels) and its faces.
package net.minecraft.client.renderer.block.model;

import com.google.gson.*;
import java.lang.reflect.Type;
import java.util.*;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public class BlockElement {
    public final Vector3f from, to;
    public final Map<Direction, BlockElementFace> faces;
    public final BlockElementRotation rotation;
    public final boolean shade;
    public BlockElement(Vector3f from, Vector3f to, Map<Direction, BlockElementFace> faces, BlockElementRotation rotation, boolean shade) {
        this.from = from; this.to = to; this.faces = faces; this.rotation = rotation; this.shade = shade;
        faces.forEach((d, f) -> { if (f.uv().uvs == null) f.uv().uvs = autoUv(d); });
    }
    // The texture rectangle a face shows when the model gives none: its own extent on the 16 px texture.
    private float[] autoUv(Direction d) {
        return switch (d) {
            case DOWN -> new float[] {from.x, 16 - to.z, to.x, 16 - from.z};
            case UP -> new float[] {from.x, from.z, to.x, to.z};
            case NORTH -> new float[] {16 - to.x, 16 - to.y, 16 - from.x, 16 - from.y};
            case SOUTH -> new float[] {from.x, 16 - to.y, to.x, 16 - from.y};
            case WEST -> new float[] {from.z, 16 - to.y, to.z, 16 - from.y};
            case EAST -> new float[] {16 - to.z, 16 - to.y, 16 - from.z, 16 - from.y};
        };
    }

    public static class Deserializer implements JsonDeserializer<BlockElement> {
        @Override public BlockElement deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
            JsonObject o = json.getAsJsonObject(), r = o.getAsJsonObject("rotation");
            Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
            if (o.has("faces")) o.getAsJsonObject("faces").entrySet().forEach(e -> {
                JsonObject f = e.getValue().getAsJsonObject();
                // An unknown cullface throws here; Minecraft reads it as no cull face.
                faces.put(dir(e.getKey()), new BlockElementFace(f.has("cullface") ? dir(f.get("cullface").getAsString()) : null,
                    f.has("tintindex") ? f.get("tintindex").getAsInt() : -1, f.get("texture").getAsString(),
                    new BlockFaceUV(f.has("uv") ? floats(f, "uv", 4) : null, f.has("rotation") ? f.get("rotation").getAsInt() : 0)));
            });
            // No check is made that from and to lie within -16 to 32, which Minecraft enforces.
            float[] a = floats(o, "from", 3), b = floats(o, "to", 3), c = r == null ? null : floats(r, "origin", 3);
            // Angles besides 0, ±22.5 and ±45, and face rotations besides 0, 90, 180 and 270, pass
            // here; Minecraft rejects them.
            return new BlockElement(new Vector3f(a), new Vector3f(b), faces, r == null ? null : new BlockElementRotation(new Vector3f(c),
                Direction.Axis.byName(r.get("axis").getAsString()), r.get("angle").getAsFloat(), r.has("rescale") && r.get("rescale").getAsBoolean()),
                !o.has("shade") || o.get("shade").getAsBoolean());
        }
        private static Direction dir(String name) {
            for (Direction d : Direction.values()) if (d.getName().equals(name)) return d;
            throw new JsonParseException("Unknown face: " + name);
        }
        private static float[] floats(JsonObject o, String key, int n) {
            JsonArray a = o.getAsJsonArray(key);
            if (a == null || a.size() != n) throw new JsonParseException("Expected " + n + " numbers in " + key);
            float[] f = new float[n];
            for (int i = 0; i < n; i++) f[i] = a.get(i).getAsFloat();
            return f;
        }
    }
}
