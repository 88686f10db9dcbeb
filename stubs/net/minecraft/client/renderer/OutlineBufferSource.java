// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.OutlineBufferSource (what a glowing
// entity is drawn into: its textured geometry goes to the normal buffers and, again, to the outline type).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class OutlineBufferSource implements MultiBufferSource {
    private final MultiBufferSource.BufferSource buffers;

    public OutlineBufferSource(MultiBufferSource.BufferSource buffers) {
        this.buffers = buffers;
    }

    /** getBuffer: a type with a texture writes to its own buffer and to RenderType.outline(texture). */
    @Override
    public VertexConsumer m_6299_(RenderType type) {
        VertexConsumer main = buffers.m_6299_(type);
        // The outline copy goes into this same buffer source and gets every element, colour
        // included; the game uses its own outline source and writes only position, UV and its set
        // colour.
        return type.outlineTexture().<VertexConsumer>map(t -> new Both(main, buffers.m_6299_(RenderType.outline(t)))).orElse(main);
    }

    /** VertexMultiConsumer: every element goes to both consumers. */
    private record Both(VertexConsumer a, VertexConsumer b) implements VertexConsumer {
        public VertexConsumer vertex(double x, double y, double z) {
            a.vertex(x, y, z);
            b.vertex(x, y, z);
            return this;
        }

        public VertexConsumer color(int red, int green, int blue, int alpha) {
            a.color(red, green, blue, alpha);
            b.color(red, green, blue, alpha);
            return this;
        }

        public VertexConsumer uv(float u, float v) {
            a.uv(u, v);
            b.uv(u, v);
            return this;
        }

        public VertexConsumer overlayCoords(int u, int v) {
            a.overlayCoords(u, v);
            b.overlayCoords(u, v);
            return this;
        }

        public VertexConsumer uv2(int u, int v) {
            a.uv2(u, v);
            b.uv2(u, v);
            return this;
        }

        public VertexConsumer normal(float x, float y, float z) {
            a.normal(x, y, z);
            b.normal(x, y, z);
            return this;
        }

        public void m_5752_() {
            a.m_5752_();
            b.m_5752_();
        }
    }
}
