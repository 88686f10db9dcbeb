/*
 * Carries one Grapevine Restoration ring (centre, radius and duration) from server to client.
 * encode and decode share a fixed order of four doubles followed by the duration. handle queues
 * ClientGrapevineRestorationEffects.spawnRing on the main thread, runs it only on the client side,
 * and marks the packet handled without waiting for it.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: a Grapevine Restoration ring, drawn by {@link ClientGrapevineRestorationEffects}. */
public class GrapevineRestorationPacket {
    private final double x;
    private final double y;
    private final double z;
    private final double radius;
    private final long durationTicks;

    public GrapevineRestorationPacket(double x, double y, double z, double radius, long durationTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.durationTicks = durationTicks;
    }

    /**
     * Write order must match decode exactly: x, y, z, radius, duration.
     */
    public static void encode(GrapevineRestorationPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeDouble(msg.radius);
        // The duration goes through m_130103_ and decode reads it with m_130258_; these calls must
        // stay paired and last, or the ring is read with wrong values.
        buf.m_130103_(msg.durationTicks);
    }

    public static GrapevineRestorationPacket decode(FriendlyByteBuf buf) {
        // Left-to-right evaluation makes the four readDouble calls fill x, y, z and radius in
        // write order before the duration is read.
        return new GrapevineRestorationPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.m_130258_());
    }

    public static void handle(GrapevineRestorationPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Inside the queued task the side is checked, so a dedicated server receives the
            // packet but draws nothing.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientGrapevineRestorationEffects.spawnRing(msg.x, msg.y, msg.z, msg.radius, msg.durationTicks);
            }
        });
        ctx.setPacketHandled(true);
    }
}
