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

    public List<String> getElementAttributeNames() {
        return elements;
    }

    public boolean hasElement(String element) {
        return elements.contains(element);
    }

    @Override
    public String toString() {
        return "format: " + name + " " + elements;
    }

    /** How vertices are assembled into primitives. */
    public enum Mode {
        LINES(2, 2),
        LINE_STRIP(2, 1),
        DEBUG_LINES(2, 2),
        DEBUG_LINE_STRIP(2, 1),
        TRIANGLES(3, 3),
        TRIANGLE_STRIP(3, 1),
        TRIANGLE_FAN(3, 1),
        QUADS(4, 4);

        /** Vertices in the first primitive. */
        public final int primitiveLength;
        /** Vertices each further primitive adds. */
        public final int primitiveStride;

        Mode(int primitiveLength, int primitiveStride) {
            this.primitiveLength = primitiveLength;
            this.primitiveStride = primitiveStride;
        }

        /** Number of primitives the given vertex count makes in this mode. */
        public int primitiveCount(int vertices) {
            if (vertices < primitiveLength) {
                return 0;
            }
            return primitiveLength == primitiveStride ? vertices / primitiveLength
                    : (vertices - primitiveLength) / primitiveStride + 1;
        }
    }
}
