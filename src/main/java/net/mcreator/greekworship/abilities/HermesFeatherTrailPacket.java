/*
 * Network message carrying a feather trail from server to client: a list of points, a direction, a
 * lifetime in ticks and a randomize flag. encode and decode handle the fields in one fixed order,
 * and handle passes the decoded values to ClientHermesFeatherEffects.addTrail.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class HermesFeatherTrailPacket {

    private final List<Vec3> points;
    private final Vec3 direction;
    private final int lifetimeTicks;
    private final boolean randomizeDirection;

    public HermesFeatherTrailPacket(List<Vec3> points, Vec3 direction, int lifetimeTicks, boolean randomizeDirection) {
        this.points    = points;
        this.direction = direction;
        this.lifetimeTicks    = lifetimeTicks;
        this.randomizeDirection = randomizeDirection;
    }

    /**
     * Layout: point count, three doubles per point, the direction's three doubles, the lifetime,
     * then the flag; decode must read in exactly this order or every later field shifts. A
     * 19-point dash trail takes 57 doubles before the direction.
     */
    public static void encode(HermesFeatherTrailPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.points.size());
        for (Vec3 point : msg.points) {
            buf.writeDouble(point.f_82479_);
            buf.writeDouble(point.f_82480_);
            buf.writeDouble(point.f_82481_);
        }
        buf.writeDouble(msg.direction.f_82479_);
        buf.writeDouble(msg.direction.f_82480_);
        buf.writeDouble(msg.direction.f_82481_);
        buf.m_130130_(msg.lifetimeTicks);
        buf.writeBoolean(msg.randomizeDirection);
    }

    public static HermesFeatherTrailPacket decode(FriendlyByteBuf buf) {
        // The count read first sizes the loop, so it must be the value encode wrote first.
        int count = buf.m_130242_();
        List<Vec3> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            points.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
        }
        Vec3 direction = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        int lifetimeTicks = buf.m_130242_();
        boolean randomizeDirection = buf.readBoolean();
        return new HermesFeatherTrailPacket(points, direction, lifetimeTicks, randomizeDirection);
    }

    public static void handle(HermesFeatherTrailPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork defers the effect to the client's main thread rather than the network
        // thread; the packet is marked handled at once.
        ctx.enqueueWork(() -> ClientHermesFeatherEffects.addTrail(
                msg.points, msg.direction, msg.lifetimeTicks, msg.randomizeDirection));
        ctx.setPacketHandled(true);
    }
}
