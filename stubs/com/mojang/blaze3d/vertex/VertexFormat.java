// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat (a vertex layout; here an opaque handle) and its Mode.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    /** How vertices are assembled into primitives. */
    public enum Mode {
        LINES,
        TRIANGLE_STRIP,
        QUADS
    }
}
