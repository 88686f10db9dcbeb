/*
 * Carries the ids of entities hit by the gaze, and the effect length in ticks, to clients, where
 * handle passes them to ClientPetrifiedRenderEffects.markPetrified.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class GorgonsGazePacket {
    private final int[] entityIds;
    private final long durationTicks;

    public GorgonsGazePacket(int[] entityIds, long durationTicks) {
        this.entityIds = entityIds;
        this.durationTicks = durationTicks;
    }

    /**
     * Writes the count, then each id, then the duration; decode reads in exactly this order, so
     * the two must change together.
     */
    public static void encode(GorgonsGazePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityIds.length);
        for (int id : msg.entityIds)
            buf.m_130130_(id);
        buf.m_130103_(msg.durationTicks);
    }

    public static GorgonsGazePacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++)
            ids[i] = buf.m_130242_();
        long duration = buf.m_130258_();
        return new GorgonsGazePacket(ids, duration);
    }

    public static void handle(GorgonsGazePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the call on the main thread instead of the network thread. The dist
        // check keeps markPetrified from being reached outside a client.
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientPetrifiedRenderEffects.markPetrified(msg.entityIds, msg.durationTicks);
            }
        });
        ctx.setPacketHandled(true);
    }
}
