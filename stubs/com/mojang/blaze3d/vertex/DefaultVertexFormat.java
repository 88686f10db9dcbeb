// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat (the built-in vertex layouts).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR: Position, Color. */
    public static final VertexFormat f_85815_ = new VertexFormat();
    /** Position, Color, Normal. */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat();
    /** Layout used by entity render types: Position, Color, UV0, UV1, UV2, Normal. */
    public static final VertexFormat NEW_ENTITY = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
