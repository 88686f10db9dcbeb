// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager (textures by id).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    public void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = byPath.put(location, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** register(name, texture): stores it under a fresh id {@code minecraft:dynamic/<name>_<n>}. */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = prefixRegister.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("minecraft", String.format(Locale.ROOT, "dynamic/%s_%d", name, n));
        register(location, texture);
        return location;
    }

    /** getTexture (null if none is registered under that id). */
    public AbstractTexture getTexture(ResourceLocation location) {
        return byPath.get(location);
    }
}
