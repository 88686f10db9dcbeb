// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LightTexture (packed block/sky light values).
package net.minecraft.client.renderer;

public final class LightTexture {
    /** Block light 15 and sky light 15, packed. */
    public static final int FULL_BRIGHT = pack(15, 15);

    private LightTexture() {
    }

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
