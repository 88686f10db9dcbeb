package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper for sending Moon's Wrath charge state to the owning player.
 */
public class ArtemisChargeBarFx {

    /**
     * Push the current charging state to a player's client overlay.
     *
     * @param player    owner of the ability (the caster)
     * @param charging  true while charging, false otherwise
     * @param fraction  0..1 fill of the gauge
     */
    public static void sendState(ServerPlayer player, boolean charging, float fraction) {
        // Sent only to the caster, so no other client ever draws this gauge. The fraction is not
        // clamped here, so callers must keep it in 0..1.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ArtemisChargeBarPacket(charging, fraction)
        );
    }
}
