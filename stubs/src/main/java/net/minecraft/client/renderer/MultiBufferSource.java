// Stand-in for Minecraft 1.21.1: hands out a vertex consumer per render type; BufferSource records what it draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record Draw(RenderType type, List<BufferBuilder.Vertex> vertices) {}
        public final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final List<Draw> drawn = new ArrayList<>();
        @Override public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, t -> new BufferBuilder()); }
        public void endBatch(RenderType type) {
            BufferBuilder b = building.remove(type);
            // Keeps a copy of the vertices as a Draw instead of uploading and drawing them.
            if (b != null && !b.vertices.isEmpty()) drawn.add(new Draw(type, List.copyOf(b.vertices)));
        }
        public void endBatch() { List.copyOf(building.keySet()).forEach(this::endBatch); }
    }
}
