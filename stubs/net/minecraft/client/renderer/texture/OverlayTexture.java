// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture (the hurt/white flash overlay).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: u 0 (no white flash), v 10 (not hurt). */
    public static final int f_118083_ = pack(0, 10);

    /**
     * Unlike the game, no overlay texture is built.
     */
    private OverlayTexture() {
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
