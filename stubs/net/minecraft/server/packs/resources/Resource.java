// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.Resource (one resource found in a pack).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    /**
     * No source pack or metadata is kept, unlike the game's Resource.
     */
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(IoSupplier<InputStream> streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    /** open */
    public InputStream m_215507_() throws IOException {
        return streamSupplier.get();
    }
}
