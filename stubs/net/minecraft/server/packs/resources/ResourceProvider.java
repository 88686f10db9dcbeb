// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceProvider (looks resources up by id).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** getResourceOrThrow */
    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    /** open */
    default InputStream m_215595_(ResourceLocation location) throws IOException {
        // The game also offers openAsReader, a UTF-8 BufferedReader; this stub has only the
        // stream.
        return m_215593_(location).m_215507_();
    }
}
