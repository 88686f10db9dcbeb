// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ReloadableResourceManager.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * The stand-in's only pack is the class path: a resource {@code ns:path} is the class-path entry
 * {@code assets/ns/path}. The game's own assets (vanilla textures) are not on it, so they are
 * reported missing, as a resource pack without them would.
 */
public class ReloadableResourceManager implements ResourceManager {
    private final ClassLoader loader;

    /**
     * The game's constructor takes a PackType and gets its packs from createReload; here the class
     * loader is the only source.
     */
    public ReloadableResourceManager(ClassLoader loader) {
        this.loader = loader;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = assetPath(location);
        URL url = loader.getResource(path);
        if (url == null) {
            return Optional.empty();
        }
        return Optional.of(new Resource(() -> {
            InputStream in = loader.getResourceAsStream(path);
            if (in == null) {
                throw new IOException("Resource vanished: " + location);
            }
            return in;
        }));
    }

    private static String assetPath(ResourceLocation location) {
        return "assets/" + location.getNamespace() + "/" + location.getPath();
    }
}
