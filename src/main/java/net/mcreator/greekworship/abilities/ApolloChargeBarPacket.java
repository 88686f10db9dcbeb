/*
 * Carries Apollo's charge-bar state, a charging flag and a fill fraction, from server to client.
 * encode writes the boolean and then the float, and decode reads them back in that order. handle
 * queues ClientApolloChargeBarOverlay.setState as deferred work through the network context, then
 * marks the packet handled.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ApolloChargeBarPacket {

    private final boolean charging;
    private final float fraction;

    public ApolloChargeBarPacket(boolean charging, float fraction) {
        this.charging = charging;
        this.fraction = fraction;
    }

    public static void encode(ApolloChargeBarPacket msg, FriendlyByteBuf buf) {
        // The write order here must match decode's read order; otherwise the fields are read from
        // the wrong bytes.
        buf.writeBoolean(msg.charging);
        buf.writeFloat(msg.fraction);
    }

    public static ApolloChargeBarPacket decode(FriendlyByteBuf buf) {
        return new ApolloChargeBarPacket(buf.readBoolean(), buf.readFloat());
    }

    public static void handle(ApolloChargeBarPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() ->
                ClientApolloChargeBarOverlay.setState(msg.charging, msg.fraction)
        );
        ctx.setPacketHandled(true);
    }
}
