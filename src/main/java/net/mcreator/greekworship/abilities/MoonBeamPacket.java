/*
 * Carries one Moon's Wrath beam from server to client: two Vec3 endpoints, an impact radius and a
 * charge fraction. encode writes seven doubles and one float, and decode must read the same types
 * in the same order to rebuild the packet. handle queues ClientMoonBeamEffects.addBeam on the main
 * thread, calls it only on the client side, and marks the packet handled straight away.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: one Moon's Wrath beam, drawn by {@link ClientMoonBeamEffects}. */
public class MoonBeamPacket {
    private final Vec3 from;
    private final Vec3 to;
    private final double impactRadius;
    private final float chargeFraction;

    public MoonBeamPacket(Vec3 from, Vec3 to, double impactRadius, float chargeFraction) {
        this.from = from;
        this.to = to;
        this.impactRadius = impactRadius;
        this.chargeFraction = chargeFraction;
    }

    /**
     * Write order must match decode exactly: from x/y/z, to x/y/z, impact radius, charge fraction.
     */
    public static void encode(MoonBeamPacket msg, FriendlyByteBuf buf) {
        // Each endpoint is written as its f_82479_, f_82480_ and f_82481_ fields, the order in
        // which decode hands them back to the Vec3 constructor.
        buf.writeDouble(msg.from.f_82479_);
        buf.writeDouble(msg.from.f_82480_);
        buf.writeDouble(msg.from.f_82481_);
        buf.writeDouble(msg.to.f_82479_);
        buf.writeDouble(msg.to.f_82480_);
        buf.writeDouble(msg.to.f_82481_);
        buf.writeDouble(msg.impactRadius);
        // Sent as a float after the double radius; decode reads readDouble then readFloat, so
        // changing either type here without changing it there shifts every byte after it.
        buf.writeFloat(msg.chargeFraction);
    }

    public static MoonBeamPacket decode(FriendlyByteBuf buf) {
        Vec3 from = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 to = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        // impactRadius is read before chargeFraction because the arguments are evaluated left to
        // right, which matches the write order.
        return new MoonBeamPacket(from, to, buf.readDouble(), buf.readFloat());
    }

    public static void handle(MoonBeamPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Runs only on the client side, on the main thread through enqueueWork.
                ClientMoonBeamEffects.addBeam(msg.from, msg.to, msg.impactRadius, msg.chargeFraction);
            }
        });
        ctx.setPacketHandled(true);
    }
}
