package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper for Apollo's proximity alert: sends the other player's offset
 * from the Apostle to the Apostle's client.
 */
public class ApolloForesightAlertFx {

    /**
     * dx and dz are the other player's position minus the Apostle's, on the horizontal plane only.
     * Height is not sent.
     */
    public static void send(ServerPlayer apostle, double dx, double dz) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> apostle),
                new ApolloForesightAlertPacket(dx, dz)
        );
    }
}
