// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks (access to the running server).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /** The running server, or null before it starts / after it stops. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the host when the server starts (with the server) and stops (with null). */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
