/*
 * Carries one Bacchanalia zone (centre, radius, duration and phase) from server to client. encode
 * and decode form the network codec and walk the fields in one fixed order, so adding a field
 * means changing both methods and the constructor together. handle queues the drawing call through
 * enqueueWork so it runs on the main thread. It marks the packet handled straight away, and it
 * reaches ClientBacchanaliaZoneEffects only when the running side is the client.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: a Bacchanalia zone, drawn by {@link ClientBacchanaliaZoneEffects}. */
public class BacchanaliaZonePacket {
    private final double x;
    private final double y;
    private final double z;
    private final double radius;
    private final long durationTicks;
    private final long phaseTicks;

    public BacchanaliaZonePacket(double x, double y, double z, double radius, long durationTicks, long phaseTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.durationTicks = durationTicks;
        this.phaseTicks = phaseTicks;
    }

    /**
     * Write order must match decode exactly: x, y, z, radius, duration, phase.
     */
    public static void encode(BacchanaliaZonePacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeDouble(msg.radius);
        // Both tick counts go out through m_130103_ and come back through m_130258_ in decode; the
        // two calls must stay paired or every field after them is misread.
        buf.m_130103_(msg.durationTicks);
        buf.m_130103_(msg.phaseTicks);
    }

    public static BacchanaliaZonePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the four readDouble calls fill x, y, z and
        // radius in the order encode wrote them, followed by duration and then phase.
        return new BacchanaliaZonePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.m_130258_(), buf.m_130258_());
    }

    public static void handle(BacchanaliaZonePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Tested inside the queued task, so on a dedicated server the task runs but skips the
            // effects call.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientBacchanaliaZoneEffects.spawnZone(msg.x, msg.y, msg.z, msg.radius, msg.durationTicks, msg.phaseTicks);
            }
        });
        // Set outside the queued task, so the packet counts as handled before the drawing has run.
        ctx.setPacketHandled(true);
    }
}
