package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S->C packet driving the live tendril renderer. The server sends the
 * current root + tip positions; the client's
 * {@link ClientTendrilStrikeEffects} updates the entry keyed by `id`.
 *
 * `id` lets multiple tendrils co-exist in the same effects map - a
 * subsequent packet with the same id updates that tendril's endpoints.
 */
public class TendrilStrikePacket {
    /**
     * Keys the client's entry; reusing an id replaces that tendril's endpoints instead of adding a
     * second one.
     */
    private final int id;
    private final double rootX, rootY, rootZ;   // where the tendril starts
    private final double tipX, tipY, tipZ;      // where it ends
    // Animation phase, interpreted by the client renderer.
    private final float phase;
    // Style byte selecting the client's look.
    private final byte style;

    public TendrilStrikePacket(int id,
                               double rootX, double rootY, double rootZ,
                               double tipX, double tipY, double tipZ,
                               float phase, byte style) {
        this.id = id;
        this.rootX = rootX; this.rootY = rootY; this.rootZ = rootZ;
        this.tipX = tipX;   this.tipY = tipY;   this.tipZ = tipZ;
        this.phase = phase;
        this.style = style;
    }

    /**
     * Write order must match decode exactly: id, root xyz, tip xyz, phase, style.
     */
    public static void encode(TendrilStrikePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.id);
        buf.writeDouble(msg.rootX); buf.writeDouble(msg.rootY); buf.writeDouble(msg.rootZ);
        buf.writeDouble(msg.tipX);  buf.writeDouble(msg.tipY);  buf.writeDouble(msg.tipZ);
        // Phase is carried as a float; only the client renderer gives it meaning.
        buf.writeFloat(msg.phase);
        buf.writeByte(msg.style);
    }

    public static TendrilStrikePacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        double rx = buf.readDouble(), ry = buf.readDouble(), rz = buf.readDouble();
        double tx = buf.readDouble(), ty = buf.readDouble(), tz = buf.readDouble();
        float phase = buf.readFloat();
        byte style = buf.readByte();
        return new TendrilStrikePacket(id, rx, ry, rz, tx, ty, tz, phase, style);
    }

    /**
     * The update is queued onto the client main thread, and the packet is marked handled right
     * away, before that work runs.
     */
    public static void handle(TendrilStrikePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientTendrilStrikeEffects.updateStrike(
                msg.id, msg.rootX, msg.rootY, msg.rootZ,
                msg.tipX, msg.tipY, msg.tipZ, msg.phase, msg.style));
        ctx.setPacketHandled(true);
    }
}
