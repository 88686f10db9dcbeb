// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager (textures by id).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Nothing reads textures back here, so only the ids are handed out. */
public class TextureManager {
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    /** register(name, texture): a fresh id {@code minecraft:dynamic/<name>_<n>} for the texture. */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        // Counts ids but stores no texture, unlike the game, which also registers it.
        int n = prefixRegister.merge(name, 1, Integer::sum);
        return new ResourceLocation("minecraft", String.format(Locale.ROOT, "dynamic/%s_%d", name, n));
    }
}
