/*
 * Moves a charging flag and a gauge fraction from server to client as a boolean followed by a
 * float, read back in the same order. On receipt, both values are handed to the client overlay's
 * state through the main-thread work queue.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client update for the Moon's Wrath charge bar overlay.
 */
public class ArtemisChargeBarPacket {

    private final boolean charging;
    private final float fraction;

    public ArtemisChargeBarPacket(boolean charging, float fraction) {
        this.charging = charging;
        this.fraction = fraction;
    }

    public static void encode(ArtemisChargeBarPacket m, FriendlyByteBuf buf) {
        buf.writeBoolean(m.charging);
        // This field order must match decode, because the buffer carries no field markers.
        buf.writeFloat(m.fraction);
    }

    public static ArtemisChargeBarPacket decode(FriendlyByteBuf buf) {
        boolean charging = buf.readBoolean();
        float fraction = buf.readFloat();
        return new ArtemisChargeBarPacket(charging, fraction);
    }

    public static void handle(ArtemisChargeBarPacket m, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientArtemisChargeBarOverlay.setState(m.charging, m.fraction));
        ctx.setPacketHandled(true);
    }
}
