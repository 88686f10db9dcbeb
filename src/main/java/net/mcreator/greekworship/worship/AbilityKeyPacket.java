/*
 * Carries one ability slot number from client to server: encode and decode write and read it as a
 * single int, and handle routes the sending player to the matching AbilityDispatcher method.
 */
package net.mcreator.greekworship.worship;

import java.util.function.Supplier;

import net.mcreator.greekworship.abilities.AbilityDispatcher;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AbilityKeyPacket {
    private final int slot;

    public AbilityKeyPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(AbilityKeyPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slot);
    }

    public static AbilityKeyPacket decode(FriendlyByteBuf buf) {
        return new AbilityKeyPacket(buf.readInt());
    }

    public static void handle(AbilityKeyPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        var ctx = ctxSupplier.get();
        // The routing is queued onto the main server thread instead of running on the network
        // thread; a null sender means no player sent it, so nothing is done.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Route by ability slot (1-3).
            switch (msg.slot) {
                case 1 -> AbilityDispatcher.useAbility1(player);
                case 2 -> AbilityDispatcher.useAbility2(player);
                case 3 -> AbilityDispatcher.useAbility3(player);
                default -> {
                    // ignore unknown slot
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
