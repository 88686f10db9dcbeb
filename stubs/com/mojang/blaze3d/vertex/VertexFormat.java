// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat (a vertex layout) and its Mode.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    /** elements: the attribute names in order, e.g. "Position", "Color". */
    public VertexFormat(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return "format: " + name + " " + elements;
    }

    /** How vertices are assembled into primitives. */
    public enum Mode {
        LINES,
        TRIANGLE_STRIP,
        QUADS
    }
}
