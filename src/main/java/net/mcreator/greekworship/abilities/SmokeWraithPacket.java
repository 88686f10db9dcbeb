/*
 * Carries the position, yaw and attack state of one Army of the Dead wraith from server to client,
 * identified by an int id. encode and decode share one order: id through m_130130_ and m_130242_,
 * three doubles, a float and a boolean. handle queues ClientSmokeWraithEffects.updateWraith on the
 * main thread, runs it only on the client, and passes every field through unchanged.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> Client: the current position, facing and attack state of one Army of the Dead wraith.
 * Drawn by {@link ClientSmokeWraithEffects}.
 */
public class SmokeWraithPacket {
    private final int id;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final boolean attacking;

    public SmokeWraithPacket(int id, double x, double y, double z, float yaw, boolean attacking) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.attacking = attacking;
    }

    /**
     * Write order must match decode exactly: id, x, y, z, yaw, attacking.
     */
    public static void encode(SmokeWraithPacket msg, FriendlyByteBuf buf) {
        // Written with m_130130_ and read in decode with m_130242_; the pair must match and must
        // stay the first field.
        buf.m_130130_(msg.id);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        // yaw is sent as a float and the attacking flag comes last, so decode reads readFloat then
        // readBoolean after the three coordinates.
        buf.writeFloat(msg.yaw);
        buf.writeBoolean(msg.attacking);
    }

    public static SmokeWraithPacket decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the reads fill id, x, y, z, yaw and attacking
        // in the order encode wrote them.
        return new SmokeWraithPacket(buf.m_130242_(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readBoolean());
    }

    public static void handle(SmokeWraithPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Called with the same id for the same wraith; the side check means a dedicated
                // server drops the update.
                ClientSmokeWraithEffects.updateWraith(msg.id, msg.x, msg.y, msg.z, msg.yaw, msg.attacking);
            }
        });
        ctx.setPacketHandled(true);
    }
}
