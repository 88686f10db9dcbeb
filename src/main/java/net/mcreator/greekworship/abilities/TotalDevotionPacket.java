package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet carrying a list of entity ids and the number of ticks an effect
 * should last. On the client it spawns auras around each listed entity
 * for that duration.
 *
 * Minimal payload: only entity ids + duration are sent, no coordinates.
 */
public class TotalDevotionPacket {

    private final int[] entityIds;
    private final long durationTicks;

    public TotalDevotionPacket(int[] entityIds, long durationTicks) {
        this.entityIds = entityIds;
        this.durationTicks = durationTicks;
    }

    /**
     * Write order must match decode exactly: count, each id, then duration.
     */
    public static void encode(TotalDevotionPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityIds.length);
        for (int id : msg.entityIds) {
            buf.m_130130_(id);
        }
        buf.m_130103_(msg.durationTicks);
    }

    public static TotalDevotionPacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) ids[i] = buf.m_130242_();
        long duration = buf.m_130258_();
        return new TotalDevotionPacket(ids, duration);
    }

    public static void handle(TotalDevotionPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued onto the main thread. The dist check keeps client-only effect code
        // from running on a dedicated server.
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientTotalDevotionEffects.spawnAuras(msg.entityIds, msg.durationTicks);
            }
        });
        ctx.setPacketHandled(true);
    }
}
