// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.DynamicTexture (a texture made from an image at runtime).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    /**
     * Discards the image; the game uploads it.
     */
    public DynamicTexture(NativeImage pixels) {
    }
}
