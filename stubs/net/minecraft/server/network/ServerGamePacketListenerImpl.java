// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl (a player's server-side connection).
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * send: a motion packet for this player is applied to the client's own
     * player when this connection's player is the one the client plays.
     */
    public void m_9829_(Packet<?> packet) {
        Minecraft mc = Minecraft.m_91087_();
        // Every other packet is dropped; the game's send hands all packets to the connection for
        // the client.
        if (packet instanceof ClientboundSetEntityMotionPacket motion && mc.plays(player)) {
            mc.f_91074_.m_20256_(motion.getMotion());
        }
    }
}
