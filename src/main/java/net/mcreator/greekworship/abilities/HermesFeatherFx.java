/*
 * Sends Hermes visual-effect packets from the server through NetworkHandler.CHANNEL to clients
 * within 64 blocks of a centre point in the same dimension. Each method builds one packet and
 * picks its centre: the trail's first point, the pulse origin, or the player's current position.
 */
package net.mcreator.greekworship.abilities;

import java.util.List;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class HermesFeatherFx {

    /**
     * Radius around the centre point for PacketDistributor.NEAR; clients farther away receive
     * nothing.
     */
    private static final double NOTIFY_RADIUS = 64.0D;

    public static void sendTrail(ServerLevel level, List<Vec3> points, Vec3 direction, int lifetimeTicks, boolean randomizeDirection) {
        // An empty list sends nothing, since the first point is needed as the centre.
        if (points.isEmpty()) {
            return;
        }
        Vec3 firstPoint = points.get(0);
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        firstPoint.f_82479_, firstPoint.f_82480_, firstPoint.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new HermesFeatherTrailPacket(points, direction, lifetimeTicks, randomizeDirection)
        );
    }

    public static void sendSlumberPulse(ServerLevel level, Vec3 origin, double radius, int lifetimeTicks) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        origin.f_82479_, origin.f_82480_, origin.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new HermesSlumberPulsePacket(origin.f_82479_, origin.f_82480_, origin.f_82481_, radius, lifetimeTicks)
        );
    }

    /**
     * The packet carries only the player's UUID and a duration, no positions; the centre is the
     * player's position when sent.
     */
    public static void sendWindTrail(ServerLevel level, ServerPlayer player, int durationTicks) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), NOTIFY_RADIUS, level.m_46472_())),
                new HermesWindTrailPacket(player.m_20148_(), durationTicks)
        );
    }
}
