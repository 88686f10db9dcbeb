/*
 * Carries the typed name from client to server. handle queues its work, drops packets with no
 * sending player and passes the name on to AthenaAbilities.confirmBorrowedFace.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: the target name typed into {@link BorrowedFaceScreen}. */
public class BorrowedFaceSubmitPacket {
    private final String targetName;

    public BorrowedFaceSubmitPacket(String targetName) {
        this.targetName = targetName;
    }

    public static void encode(BorrowedFaceSubmitPacket msg, FriendlyByteBuf buf) {
        // Both sides use a 32-character limit, the same length the screen allows in its box.
        buf.m_130072_(msg.targetName, 32);
    }

    public static BorrowedFaceSubmitPacket decode(FriendlyByteBuf buf) {
        return new BorrowedFaceSubmitPacket(buf.m_130136_(32));
    }

    public static void handle(BorrowedFaceSubmitPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued rather than run where handle is called; setPacketHandled runs right
        // after queueing, before the queued work.
        ctx.enqueueWork(() -> {
            ServerPlayer caster = ctx.getSender();
            if (caster == null)
                return;
            AthenaAbilities.confirmBorrowedFace(caster, msg.targetName);
        });
        ctx.setPacketHandled(true);
    }
}
