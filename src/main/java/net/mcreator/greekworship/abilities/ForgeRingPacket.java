/*
 * Carries the centre of a Forge Hammer Slam ring from server to client as three doubles, written
 * and read in x, y, z order. handle queues ClientForgeRingEffects.spawnRing on the main thread,
 * calls it only on the client side, and marks the packet handled at once.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: the centre of a Forge Hammer Slam ring, drawn by {@link ClientForgeRingEffects}. */
public class ForgeRingPacket {
    private final double x;
    private final double y;
    private final double z;

    public ForgeRingPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static void encode(ForgeRingPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
    }

    /**
     * Arguments are evaluated left to right, so the three reads land in x, y and z just as encode
     * wrote them.
     */
    public static ForgeRingPacket decode(FriendlyByteBuf buf) {
        return new ForgeRingPacket(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(ForgeRingPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Skipped on a dedicated server because the side is checked inside the queued task.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientForgeRingEffects.spawnRing(msg.x, msg.y, msg.z);
            }
        });
        ctx.setPacketHandled(true);
    }
}
