/*
 * Moves one player UUID and one tick count from server to client. encode writes the UUID and then
 * the int, decode reads them back in that same order into a new packet, and handle passes both
 * values to ClientHermesWindTrailEffects.addWindTrail.
 */
package net.mcreator.greekworship.abilities;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client packet: show a wind trail on {@code playerId}
 * for {@code durationTicks}.
 */
public class HermesWindTrailPacket {
    private final UUID playerId;
    private final int durationTicks;

    public HermesWindTrailPacket(UUID playerId, int durationTicks) {
        this.playerId = playerId;
        this.durationTicks = durationTicks;
    }

    /**
     * The write order here must mirror the read order in decode. If either side changes alone,
     * every later byte is misread.
     */
    public static void encode(HermesWindTrailPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.m_130130_(msg.durationTicks);
    }

    public static HermesWindTrailPacket decode(FriendlyByteBuf buf) {
        return new HermesWindTrailPacket(buf.m_130259_(), buf.m_130242_());
    }

    public static void handle(HermesWindTrailPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the effect call on the main thread rather than the network thread. The
        // packet is marked handled right away, without waiting for that work.
        ctx.enqueueWork(() -> ClientHermesWindTrailEffects.addWindTrail(msg.playerId, msg.durationTicks));
        ctx.setPacketHandled(true);
    }
}
