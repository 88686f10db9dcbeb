// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: here it records rather than uploads.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the vertices written to it (one per endVertex: position x, y, z and normal x, y, z), so
 * the stand-in renderer can report what was drawn.
 */
public class BufferBuilder implements VertexConsumer {
    private final List<float[]> vertices = new ArrayList<>();
    private float[] building;

    public int vertexCount() {
        return vertices.size();
    }

    /** The recorded vertices, in the order written. */
    public List<float[]> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        building = new float[] {(float) x, (float) y, (float) z, 0.0F, 0.0F, 0.0F};
        return this;
    }

    /**
     * Colour, texture, overlay and light values are dropped here; the real builder writes each
     * into its vertex buffer.
     */
    @Override
    public VertexConsumer color(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer uv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer overlayCoords(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer uv2(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        if (building != null) {
            building[3] = x;
            building[4] = y;
            building[5] = z;
        }
        return this;
    }

    @Override
    public void m_5752_() {
        if (building == null) {
            throw new IllegalStateException("endVertex without a vertex position");
        }
        vertices.add(building);
        building = null;
    }
}
