/*
 * Carries a list of 3D arc points and a lifetime in ticks from server to client. encode and decode
 * must keep the same order: the point count, then x, y and z as doubles for each point, then the
 * lifetime. On receipt, handle defers adding the strike to ClientAristeiaStrikeEffects onto the
 * client's main thread.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class AristeiaStrikePacket {

    private final List<Vec3> arcPoints;
    private final int lifetimeTicks;

    public AristeiaStrikePacket(List<Vec3> arcPoints, int lifetimeTicks) {
        this.arcPoints = arcPoints;
        this.lifetimeTicks = lifetimeTicks;
    }

    public static void encode(AristeiaStrikePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.arcPoints.size());
        for (Vec3 point : msg.arcPoints) {
            buf.writeDouble(point.f_82479_);
            buf.writeDouble(point.f_82480_);
            buf.writeDouble(point.f_82481_);
        }
        buf.m_130130_(msg.lifetimeTicks);
    }

    public static AristeiaStrikePacket decode(FriendlyByteBuf buf) {
        // The count read first sizes the list and tells how many triples follow; a 13-point arc
        // takes 312 bytes of doubles.
        int count = buf.m_130242_();
        List<Vec3> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            points.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
        }
        int lifetimeTicks = buf.m_130242_();
        return new AristeiaStrikePacket(points, lifetimeTicks);
    }

    public static void handle(AristeiaStrikePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the lambda on the main thread rather than on the network thread that
        // delivered the packet.
        ctx.enqueueWork(() -> ClientAristeiaStrikeEffects.addStrike(msg.arcPoints, msg.lifetimeTicks));
        ctx.setPacketHandled(true);
    }
}
