// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (a loaded core shader; here only its name).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name, VertexFormat vertexFormat) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
