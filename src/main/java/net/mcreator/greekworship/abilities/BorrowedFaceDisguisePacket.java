/*
 * Tells clients to start or stop showing one entity disguised as another player. The active flag
 * decides the wire layout: activation adds the target's UUID, a name limited to 32 characters and
 * a duration, while deactivation sends only the entity id and the flag. On receipt, the change is
 * applied through the client's work queue.
 */
package net.mcreator.greekworship.abilities;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class BorrowedFaceDisguisePacket {

    private final int disguisedEntityId;
    private final boolean active;

    private final UUID targetPlayerId;
    private final String targetPlayerName;
    private final long durationTicks;

    public BorrowedFaceDisguisePacket(int disguisedEntityId, UUID targetPlayerId, String targetPlayerName, boolean active, long durationTicks) {
        this.disguisedEntityId = disguisedEntityId;
        this.targetPlayerId = targetPlayerId;
        this.targetPlayerName = targetPlayerName;
        this.active = active;
        this.durationTicks = durationTicks;
    }

    // --- ENCODE ---

    public static void encode(BorrowedFaceDisguisePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.disguisedEntityId);
        buf.writeBoolean(msg.active);
        // Only write the target info if we are activating the disguise
        if (msg.active) {
            buf.m_130077_(msg.targetPlayerId);
            buf.m_130072_(msg.targetPlayerName, 32);
            buf.m_130103_(msg.durationTicks);
        }
    }

    // --- DECODE ---

    public static BorrowedFaceDisguisePacket decode(FriendlyByteBuf buf) {
        int entityId = buf.m_130242_();
        boolean active = buf.readBoolean();

        // These are the values left for a deactivation packet: a null target and zero duration,
        // which the clear branch below never reads.
        UUID targetId = null;
        String targetName = null;
        long duration = 0L;

        if (active) {
            targetId = buf.m_130259_();
            targetName = buf.m_130136_(32);
            duration = buf.m_130258_();
        }

        return new BorrowedFaceDisguisePacket(entityId, targetId, targetName, active, duration);
    }

    // --- HANDLE ---

    public static void handle(BorrowedFaceDisguisePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // The side is checked before the client-only effects class is touched, so handling
            // never reaches that class outside a client.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                if (msg.active) {
                    ClientBorrowedFaceEffects.setDisguise(
                            msg.disguisedEntityId,
                            msg.targetPlayerId,
                            msg.targetPlayerName,
                            msg.durationTicks
                    );
                } else {
                    ClientBorrowedFaceEffects.clearDisguise(msg.disguisedEntityId);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
