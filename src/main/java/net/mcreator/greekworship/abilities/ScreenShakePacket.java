/*
 * Carries a shake strength and duration from server to client. encode writes the float and then
 * the int, and decode reads them back in that same order. handle runs the shake on the main thread
 * through enqueueWork, only on the client distribution.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells a client to start a screen shake.
 */
public class ScreenShakePacket {
    private final float strength;
    private final int durationTicks;

    public ScreenShakePacket(float strength, int durationTicks) {
        this.strength = strength;
        this.durationTicks = durationTicks;
    }

    public static void encode(ScreenShakePacket msg, FriendlyByteBuf buf) {
        // The write order must match decode's reads.
        buf.writeFloat(msg.strength);
        buf.writeInt(msg.durationTicks);
    }

    public static ScreenShakePacket decode(FriendlyByteBuf buf) {
        return new ScreenShakePacket(buf.readFloat(), buf.readInt());
    }

    public static void handle(ScreenShakePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // This check keeps the client-side shake manager from being called on a dedicated
            // server.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientScreenShakeManager.startShake(msg.strength, msg.durationTicks);
            }
        });
        // The packet is marked handled at once, while the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
