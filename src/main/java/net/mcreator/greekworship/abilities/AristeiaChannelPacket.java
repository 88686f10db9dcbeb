/*
 * Carries one caster's Aristeia channel state from server to client. encode and decode write and
 * read the five fields in one fixed order. handle passes the decoded values to
 * ClientAristeiaChannelEffects.setState through the context's work queue.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class AristeiaChannelPacket {

    private final int entityId;
    private final boolean active;
    private final float progress;
    private final boolean interrupted;
    private final boolean charging;

    public AristeiaChannelPacket(int entityId, boolean active, float progress, boolean interrupted, boolean charging) {
        this.entityId = entityId;
        this.active = active;
        this.progress = progress;
        this.interrupted = interrupted;
        this.charging = charging;
    }

    /**
     * The field order here must match decode exactly, because the buffer carries no field tags and
     * a swap would misread every later value.
     */
    public static void encode(AristeiaChannelPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.active);
        buf.writeFloat(msg.progress);
        buf.writeBoolean(msg.interrupted);
        buf.writeBoolean(msg.charging);
    }

    public static AristeiaChannelPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        boolean active = buf.readBoolean();
        float progress = buf.readFloat();
        boolean interrupted = buf.readBoolean();
        boolean charging = buf.readBoolean();
        return new AristeiaChannelPacket(id, active, progress, interrupted, charging);
    }

    public static void handle(AristeiaChannelPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork defers the update to the receiving side's main thread instead of running it
        // on the network thread. The packet is marked handled right after queuing.
        ctx.enqueueWork(() -> ClientAristeiaChannelEffects.setState(
                msg.entityId, msg.active, msg.progress, msg.interrupted, msg.charging
        ));
        ctx.setPacketHandled(true);
    }
}
