/*
 * Client-to-server signal with no payload: encode writes nothing and decode builds a new empty
 * instance. On the server, handle queues a call to ForgeMinigameManager.onTimingHit for the
 * sending player and marks the packet handled.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: the forge timing key was pressed. Carries no payload. */
public class ForgeTimingHitPacket {

    public ForgeTimingHitPacket() {
    }

    /**
     * Nothing is written, so decode must read nothing; any field added later needs both methods
     * changed.
     */
    public static void encode(ForgeTimingHitPacket msg, FriendlyByteBuf buf) {
    }

    public static ForgeTimingHitPacket decode(FriendlyByteBuf buf) {
        return new ForgeTimingHitPacket();
    }

    public static void handle(ForgeTimingHitPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // getSender gives no player when the packet did not come from a connected player, and
            // in that case the hit is dropped instead of reaching the minigame.
            if (player == null)
                return;
            ForgeMinigameManager.onTimingHit(player);
        });
        ctx.setPacketHandled(true);
    }
}
