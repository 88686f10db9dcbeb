// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (hands out a buffer per render type).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * The immediate buffer source. Each render type gets a recording BufferBuilder; ending a batch
     * "draws" it: the type's render state is set up and cleared, its vertices are counted in the
     * per-type totals that the stand-in reports and kept as drawn, and thin line segments are counted.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final Map<String, Integer> drawnVertices = new LinkedHashMap<>();
        private final List<float[]> drawn = new ArrayList<>();
        private int thinLines;

        /**
         * The game's constructor takes a fallback builder and a map of fixed per-type builders.
         */
        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Every type keeps its own builder until a batch ends; the game shares one fallback
            // builder among unfixed types and draws the previous type's batch when another type is
            // asked for.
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
            drawn.addAll(builder.vertices());
            if (type == RenderType.m_110504_()) {
                thinLines += thinLines(builder.vertices());
            }
            type.clearRenderState();
        }

        /**
         * Segments (vertex pairs, in view space) that the lines shader draws at under half its line
         * width: it widens a segment across the on-screen direction of its vertex's normal, so the
         * width left across the segment is |cos| of the on-screen angle between the two. Segments
         * reaching behind the camera are left out.
         */
        private static int thinLines(List<float[]> vertices) {
            int thin = 0;
            for (int i = 0; i + 1 < vertices.size(); i += 2) {
                float[] a = vertices.get(i), b = vertices.get(i + 1);
                if (a[2] >= 0.0F || b[2] >= 0.0F) {
                    continue;
                }
                double ax = a[0] / -a[2], ay = a[1] / -a[2];
                double sx = b[0] / -b[2] - ax, sy = b[1] / -b[2] - ay;
                double nx = (a[0] + a[3]) / -(a[2] + a[5]) - ax, ny = (a[1] + a[4]) / -(a[2] + a[5]) - ay;
                if (Math.abs(sx * nx + sy * ny) < 0.5 * Math.hypot(sx, sy) * Math.hypot(nx, ny)) {
                    thin++;
                }
            }
            return thin;
        }

        /** Line segments drawn at under half width since the last call; resets the count. */
        public int takeThinLines() {
            int out = thinLines;
            thinLines = 0;
            return out;
        }

        /** Vertices (position and normal, in view space) drawn since the last call; forgets them. */
        public List<float[]> takeDrawn() {
            List<float[]> out = new ArrayList<>(drawn);
            drawn.clear();
            return out;
        }

        /** Vertices drawn per render type since the last call, in first-drawn order; resets them. */
        public Map<String, Integer> takeDrawnVertices() {
            Map<String, Integer> out = new LinkedHashMap<>(drawnVertices);
            drawnVertices.clear();
            return out;
        }
    }
}
