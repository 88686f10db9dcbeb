// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (a loaded core shader; here a name and layout).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class ShaderInstance {
    private final String name;
    private final VertexFormat vertexFormat;

    public ShaderInstance(String name, VertexFormat vertexFormat) {
        this.name = name;
        this.vertexFormat = vertexFormat;
    }

    /** getName */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
