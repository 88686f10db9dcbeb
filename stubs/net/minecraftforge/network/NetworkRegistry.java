// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry (creates named network channels).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    /**
     * A new channel. Client and server here are the same build, so the connection is accepted only
     * if both predicates accept this build's own protocol version; otherwise the channel is
     * refused and its packets are never delivered.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String key = name.toString();
        if (CHANNELS.containsKey(key)) {
            throw new IllegalArgumentException("Network channel " + key + " is already registered");
        }
        // The version is read once, at creation, while Forge keeps the supplier and reads it again
        // in each connection's handshake.
        String version = networkProtocolVersion.get();
        boolean accepted = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
        if (!accepted) {
            System.err.println("[network] channel " + key + " refuses its own protocol version " + version);
        }
        SimpleChannel channel = new SimpleChannel(name, accepted);
        CHANNELS.put(key, channel);
        return channel;
    }
}
