/*
 * Carries a net's centre, radius and lifetime to clients, which hand them to
 * ClientSnareNetEffects. encode writes x, y, z, the radius and then the lifetime, and decode must
 * read the same fields in the same order.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SnareNetPacket {
    private final Vec3 center;
    private final double radius;
    private final int lifetimeTicks;

    public SnareNetPacket(Vec3 center, double radius, int lifetimeTicks) {
        this.center = center;
        this.radius = radius;
        this.lifetimeTicks = lifetimeTicks;
    }

    public static void encode(SnareNetPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.center.f_82479_);
        buf.writeDouble(msg.center.f_82480_);
        buf.writeDouble(msg.center.f_82481_);
        buf.writeDouble(msg.radius);
        // The lifetime uses a different write call from the doubles, so decode must use the
        // matching read call.
        buf.m_130130_(msg.lifetimeTicks);
    }

    public static SnareNetPacket decode(FriendlyByteBuf buf) {
        // The Vec3 arguments are evaluated left to right, so the reads come back as x, y, z,
        // mirroring encode.
        Vec3 center = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        double radius = buf.readDouble();
        int lifetimeTicks = buf.m_130242_();
        return new SnareNetPacket(center, radius, lifetimeTicks);
    }

    public static void handle(SnareNetPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queued onto the main thread so the client effect list is not touched from the network
        // thread.
        ctx.enqueueWork(() -> ClientSnareNetEffects.addNet(msg.center, msg.radius, msg.lifetimeTicks));
        ctx.setPacketHandled(true);
    }
}
