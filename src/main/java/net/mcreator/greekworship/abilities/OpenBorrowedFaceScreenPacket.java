/*
 * Server-to-client signal with no payload that opens a new BorrowedFaceScreen. encode writes
 * nothing and decode returns a new instance. handle queues the screen change on the main thread,
 * does it only when the running side is the client, and marks the packet handled immediately.
 */
package net.mcreator.greekworship.abilities;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: opens {@link BorrowedFaceScreen} on the caster's client. Carries no payload. */
public class OpenBorrowedFaceScreenPacket {

    public OpenBorrowedFaceScreenPacket() {
    }

    /**
     * Empty on both sides of the codec, so decode reads nothing back.
     */
    public static void encode(OpenBorrowedFaceScreenPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenBorrowedFaceScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenBorrowedFaceScreenPacket();
    }

    public static void handle(OpenBorrowedFaceScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // A new screen object is built for each packet and passed to m_91152_ on the
                // result of Minecraft.m_91087_().
                Minecraft.m_91087_().m_91152_(new BorrowedFaceScreen());
            }
        });
        ctx.setPacketHandled(true);
    }
}
