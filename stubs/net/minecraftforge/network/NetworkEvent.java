// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (network events; nested Context given to packet handlers).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a packet handler learns about the packet it handles. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent the packet (server side); null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the main thread; the stand-in's delivery already is on it, so at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * The flag is ignored here, while Forge stores it on the context and uses it to tell
         * whether the packet was handled.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
