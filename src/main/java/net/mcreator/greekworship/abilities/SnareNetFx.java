/*
 * Sends a SnareNetPacket with a net's centre, radius and lifetime over NetworkHandler's channel to
 * clients near the centre in the same dimension.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class SnareNetFx {
    /**
     * This is how far from the centre clients get notified, not the net's own radius.
     */
    private static final double NOTIFY_RADIUS = 48.0;

    public static void send(ServerLevel level, Vec3 center, double radius, int lifetimeTicks) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        NOTIFY_RADIUS,
                        level.m_46472_()
                )),
                new SnareNetPacket(center, radius, lifetimeTicks)
        );
    }
}
