/*
 * Carries a lightning bolt to clients as a list of point lists plus a lifetime, and passes them to
 * ClientLightningEffects.addBolt on arrival. The wire layout is a polyline count; then, for each
 * polyline, its point count followed by three doubles per point; then the lifetime. decode must
 * read in exactly that order.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client packet: a lightning bolt as a list of polylines (the main
 * jagged path plus any forked side branches). Each polyline is a list of world
 * coordinates. Rendered by {@link ClientLightningEffects}.
 */
public class LightningBoltPacket {

    /**
     * Stored as given, with no copy, so encode writes whatever the list holds when the packet is
     * sent.
     */
    private final List<List<Vec3>> polylines;
    private final int lifetimeTicks;

    public LightningBoltPacket(List<List<Vec3>> polylines, int lifetimeTicks) {
        this.polylines = polylines;
        this.lifetimeTicks = lifetimeTicks;
    }

    public static void encode(LightningBoltPacket msg, FriendlyByteBuf buf) {
        // For example, polylines of 33 and 2 points write 2, then 33 followed by 99 doubles, then
        // 2 followed by 6 doubles, and finally the lifetime.
        buf.m_130130_(msg.polylines.size());
        for (List<Vec3> polyline : msg.polylines) {
            buf.m_130130_(polyline.size());
            for (Vec3 p : polyline) {
                buf.writeDouble(p.f_82479_);
                buf.writeDouble(p.f_82480_);
                buf.writeDouble(p.f_82481_);
            }
        }
        buf.m_130130_(msg.lifetimeTicks);
    }

    public static LightningBoltPacket decode(FriendlyByteBuf buf) {
        int polylineCount = buf.m_130242_();
        // Capacities are presized from the counts read. A count of 0 yields an empty list, and an
        // empty polyline decodes as an empty inner list.
        List<List<Vec3>> polylines = new ArrayList<>(polylineCount);
        for (int i = 0; i < polylineCount; i++) {
            int ptCount = buf.m_130242_();
            List<Vec3> poly = new ArrayList<>(ptCount);
            for (int j = 0; j < ptCount; j++) {
                poly.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
            }
            polylines.add(poly);
        }
        int lifetime = buf.m_130242_();
        return new LightningBoltPacket(polylines, lifetime);
    }

    public static void handle(LightningBoltPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The lists are handed to the client effects on the main thread. The packet is flagged
        // handled at once.
        ctx.enqueueWork(() -> ClientLightningEffects.addBolt(msg.polylines, msg.lifetimeTicks));
        ctx.setPacketHandled(true);
    }
}
