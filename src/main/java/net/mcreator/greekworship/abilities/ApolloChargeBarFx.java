package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper that sends Apollo's charging bar state to the player's client.
 */
public class ApolloChargeBarFx {

    /**
     * Sent to this one player's client only, so other players never receive the bar state.
     */
    public static void sendState(ServerPlayer player, boolean charging, float fraction) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ApolloChargeBarPacket(charging, fraction)
        );
    }
}
