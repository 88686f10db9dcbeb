/*
 * Carries the formatted quest line from the server to one client as a single string. Decoding
 * reads at most 32767 characters. handle queues the assignment to QuestHudOverlay.currentQuestText
 * onto the client's main thread, and an empty string clears the overlay.
 */
package net.mcreator.greekworship.worship;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class QuestSyncPacket {

    private final String text; // "" means no active quest

    public QuestSyncPacket(String text) {
        this.text = text;
    }

    public static void encode(QuestSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.text);
    }

    public static QuestSyncPacket decode(FriendlyByteBuf buf) {
        return new QuestSyncPacket(buf.m_130136_(32767));
    }

    public static void handle(QuestSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queuing the write with enqueueWork moves it off the network thread so it happens on the
        // thread that renders the overlay.
        ctx.enqueueWork(() -> QuestHudOverlay.currentQuestText = msg.text);
        ctx.setPacketHandled(true);
    }
}
