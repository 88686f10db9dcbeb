// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: here it records rather than uploads.
package com.mojang.blaze3d.vertex;

/**
 * Counts the vertices written to it (one per endVertex), so the stand-in renderer can report what
 * was drawn.
 */
public class BufferBuilder implements VertexConsumer {
    private int vertices;
    private boolean inVertex;

    public int vertexCount() {
        return vertices;
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        inVertex = true;
        return this;
    }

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
        return this;
    }

    @Override
    public void m_5752_() {
        if (!inVertex) {
            throw new IllegalStateException("endVertex without a vertex position");
        }
        inVertex = false;
        vertices++;
    }
}
