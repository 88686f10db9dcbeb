/*
 * Sends the two endpoints of one Challenge tether from server to client, tagged with an int id
 * that the client effect receives unchanged. encode writes the id and then six doubles, and decode
 * reads them back in the same order into two new Vec3 values. handle defers the update through
 * enqueueWork and only calls ClientChallengeTetherEffects when the running side is the client. The
 * packet is marked handled before that work runs.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: the endpoints of one Challenge tether, drawn by {@link ClientChallengeTetherEffects}. */
public class ChallengeTetherPacket {
    private final int id;
    private final Vec3 from;
    private final Vec3 to;

    public ChallengeTetherPacket(int id, Vec3 from, Vec3 to) {
        this.id = id;
        this.from = from;
        this.to = to;
    }

    /**
     * The id may be negative, so it is written as a plain int. Then from x/y/z and to x/y/z.
     */
    public static void encode(ChallengeTetherPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.id);
        // Each Vec3 goes out as its f_82479_, f_82480_ and f_82481_ fields in that order, which is
        // the order decode passes them back to the Vec3 constructor.
        buf.writeDouble(msg.from.f_82479_);
        buf.writeDouble(msg.from.f_82480_);
        buf.writeDouble(msg.from.f_82481_);
        buf.writeDouble(msg.to.f_82479_);
        buf.writeDouble(msg.to.f_82480_);
        buf.writeDouble(msg.to.f_82481_);
    }

    public static ChallengeTetherPacket decode(FriendlyByteBuf buf) {
        int id = buf.readInt();
        // from must be read in full before to, because encode writes all of from first; swapping
        // these two lines would exchange the endpoints.
        Vec3 from = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 to = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new ChallengeTetherPacket(id, from, to);
    }

    public static void handle(ChallengeTetherPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Runs on the main thread through enqueueWork, and is skipped entirely when the
                // running side is a dedicated server.
                ClientChallengeTetherEffects.updateTether(msg.id, msg.from, msg.to);
            }
        });
        ctx.setPacketHandled(true);
    }
}
