// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (hands out a buffer per render type).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * The immediate buffer source. Each render type gets a recording BufferBuilder; ending a batch
     * "draws" it: the type's render state is set up and cleared, and its vertices are added to the
     * per-type totals that the stand-in reports.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final Map<String, Integer> drawnVertices = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return building.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** endBatch: draws everything pending. */
        public void endBatch() {
            for (RenderType type : new ArrayList<>(building.keySet())) {
                m_109912_(type);
            }
        }

        /** endBatch(type): draws what was written for one render type. */
        public void m_109912_(RenderType type) {
            BufferBuilder builder = building.remove(type);
            if (builder == null || builder.vertexCount() == 0) {
                return;
            }
            type.setupRenderState();
            drawnVertices.merge(type.describe(), builder.vertexCount(), Integer::sum);
            type.clearRenderState();
        }

        /** Vertices drawn per render type since the last call, in first-drawn order; resets them. */
        public Map<String, Integer> takeDrawnVertices() {
            Map<String, Integer> out = new LinkedHashMap<>(drawnVertices);
            drawnVertices.clear();
            return out;
        }
    }
}
