/*
 * Network message for a slumber pulse, carrying an origin, a radius and a lifetime in ticks from
 * server to client. On arrival, handle turns it into a ClientHermesFeatherEffects.addSlumberPulse
 * call on the client's main thread.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class HermesSlumberPulsePacket {

    private final double x;
    private final double y;
    private final double z;
    private final double radius;
    private final int lifetimeTicks;

    public HermesSlumberPulsePacket(double x, double y, double z, double radius, int lifetimeTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.lifetimeTicks = lifetimeTicks;
    }

    /**
     * Field order x, y, z, radius, lifetime must match the reads in decode.
     */
    public static void encode(HermesSlumberPulsePacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeDouble(msg.radius);
        buf.m_130130_(msg.lifetimeTicks);
    }

    public static HermesSlumberPulsePacket decode(FriendlyByteBuf buf) {
        // Java evaluates the arguments left to right, so the reads happen in the same order encode
        // wrote them.
        return new HermesSlumberPulsePacket(
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.m_130242_()
        );
    }

    public static void handle(HermesSlumberPulsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientHermesFeatherEffects.addSlumberPulse(
                msg.x, msg.y, msg.z, msg.radius, msg.lifetimeTicks));
        ctx.setPacketHandled(true);
    }
}
