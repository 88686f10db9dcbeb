/*
 * Carries an arrow's entity id and trail length from server to client. Encode and decode move the
 * two ints in the same order, and handle defers starting the trail to the client's work queue.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: start a trail on a flying arrow.
 * Payload is just (entity id, max ticks the trail follows).
 */
public class ArtemisArrowTrailPacket {

    private final int entityId;
    private final int maxTrackTicks;

    public ArtemisArrowTrailPacket(int entityId, int maxTrackTicks) {
        this.entityId = entityId;
        this.maxTrackTicks = maxTrackTicks;
    }

    public static void encode(ArtemisArrowTrailPacket m, FriendlyByteBuf buf) {
        buf.m_130130_(m.entityId);
        buf.m_130130_(m.maxTrackTicks);
    }

    public static ArtemisArrowTrailPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        int max = buf.m_130242_();
        return new ArtemisArrowTrailPacket(id, max);
    }

    public static void handle(ArtemisArrowTrailPacket m, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is enqueued rather than run directly, so the client effect starts on the main
        // thread and not on the network thread.
        ctx.enqueueWork(() -> ClientArtemisArrowTrailEffects.track(m.entityId, m.maxTrackTicks));
        ctx.setPacketHandled(true);
    }
}
