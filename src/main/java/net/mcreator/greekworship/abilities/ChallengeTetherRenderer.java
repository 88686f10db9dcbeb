/*
 * Sends a tether packet to nearby clients so they can draw a line between two points.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends the current Challenge tether endpoints to clients near the
 * tether's start point.
 */
public class ChallengeTetherRenderer {
    private static final double NOTIFY_RADIUS = 96.0;

    /**
     * Only clients within 96 blocks of the from point in the same dimension receive the packet; id
     * tells the client which tether to replace.
     */
    public static void update(ServerLevel level, int id, Vec3 from, Vec3 to) {
        NetworkHandler.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(from.f_82479_, from.f_82480_, from.f_82481_, NOTIFY_RADIUS, level.m_46472_())), new ChallengeTetherPacket(id, from, to));
    }
}
