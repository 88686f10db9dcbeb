/*
 * Carries another player's horizontal offset from the Apollo Apostle as two doubles, dx then dz.
 * The same order is used in encode, in decode and in the constructor call. handle queues
 * ClientApolloForesightAlert.trigger with the two values and then marks the packet handled.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ApolloForesightAlertPacket {

    private final double dx;
    private final double dz;

    public ApolloForesightAlertPacket(double dx, double dz) {
        this.dx = dx;
        this.dz = dz;
    }

    public static void encode(ApolloForesightAlertPacket msg, FriendlyByteBuf buf) {
        // dx is always written first. Swapping the order on only one side would mirror the alert's
        // direction across the diagonal.
        buf.writeDouble(msg.dx);
        buf.writeDouble(msg.dz);
    }

    public static ApolloForesightAlertPacket decode(FriendlyByteBuf buf) {
        return new ApolloForesightAlertPacket(buf.readDouble(), buf.readDouble());
    }

    public static void handle(ApolloForesightAlertPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() ->
                ClientApolloForesightAlert.trigger(msg.dx, msg.dz)
        );
        ctx.setPacketHandled(true);
    }
}
