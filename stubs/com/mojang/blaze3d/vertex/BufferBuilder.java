// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: here it records rather than uploads.
package com.mojang.blaze3d.vertex;

/**
 * Counts the vertices written to it (one per endVertex) and keeps the bounds of their positions, so
 * the stand-in renderer can report what was drawn.
 */
public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertices;
    private boolean inVertex;
    private double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
    private double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public VertexFormat format() {
        return format;
    }

    public int vertexCount() {
        return vertices;
    }

    public int primitiveCount() {
        return mode.primitiveCount(vertices);
    }

    /** Position bounds {minX, minY, minZ, maxX, maxY, maxZ} of the vertices so far (null if none). */
    public double[] bounds() {
        return vertices == 0 ? null : new double[] {minX, minY, minZ, maxX, maxY, maxZ};
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        inVertex = true;
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        minZ = Math.min(minZ, z);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        maxZ = Math.max(maxZ, z);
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
