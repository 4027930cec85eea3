// Stand-in for Minecraft's MultiBufferSource: a recording buffer per render type; flushed vertices kept.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        public final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        @Override public BufferBuilder getBuffer(RenderType type) { return pending.computeIfAbsent(type, t -> new BufferBuilder()); }

        /**
         * Copies the vertices into drawn instead of sending them to the GPU.
         */
        public void endBatch(RenderType type) {
            BufferBuilder b = pending.remove(type);
            if (b != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(b.vertices);
        }

        public void endBatch() { for (RenderType t : List.copyOf(pending.keySet())) endBatch(t); }
    }
}
