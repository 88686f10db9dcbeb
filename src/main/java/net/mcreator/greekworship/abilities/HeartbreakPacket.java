/*
 * Carries the start and end points of one Heartbreak beam from server to client as six doubles.
 * encode and decode both go start x, y, z and then end x, y, z, and the constructor's parameters
 * follow the same order. handle queues ClientHeartbreakEffects.spawnBeam on the main thread, runs
 * it only on the client, and marks the packet handled at once.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: the start and end of a Heartbreak beam, drawn by {@link ClientHeartbreakEffects}. */
public class HeartbreakPacket {
    private final double sx;
    private final double sy;
    private final double sz;
    private final double ex;
    private final double ey;
    private final double ez;

    public HeartbreakPacket(double sx, double sy, double sz, double ex, double ey, double ez) {
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
        this.ex = ex;
        this.ey = ey;
        this.ez = ez;
    }

    /**
     * Write order must match decode exactly: start x/y/z, then end x/y/z.
     */
    public static void encode(HeartbreakPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.sx);
        buf.writeDouble(msg.sy);
        buf.writeDouble(msg.sz);
        buf.writeDouble(msg.ex);
        buf.writeDouble(msg.ey);
        buf.writeDouble(msg.ez);
    }

    public static HeartbreakPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the first three reads become the start point
        // and the last three the end point, matching encode.
        return new HeartbreakPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(HeartbreakPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Each coordinate is passed through in the order it was received; on a dedicated
                // server this call is skipped.
                ClientHeartbreakEffects.spawnBeam(msg.sx, msg.sy, msg.sz, msg.ex, msg.ey, msg.ez);
            }
        });
        ctx.setPacketHandled(true);
    }
}
