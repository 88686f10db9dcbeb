/*
 * Tells nearby clients about an Aristeia channel's state. It sends an AristeiaChannelPacket, keyed
 * by the caster's entity id, to players within 64 blocks of the caster in the caster's dimension.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class AristeiaChannelFx {

    private static final double NOTIFY_RADIUS = 64.0;

    public static void sendState(ServerPlayer caster, boolean active, float progress, boolean interrupted, boolean charging) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                        NOTIFY_RADIUS, caster.m_9236_().m_46472_()
                )),
                new AristeiaChannelPacket(caster.m_19879_(), active, progress, interrupted, charging)
        );
    }
}
