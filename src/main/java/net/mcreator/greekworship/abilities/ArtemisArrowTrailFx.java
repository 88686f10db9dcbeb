/*
 * Tells every client within 96 blocks of an arrow, in the arrow's own dimension, to draw a trail
 * on it. The message carries the arrow's entity id and the number of ticks the trail should follow
 * it.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server → client broadcast telling nearby clients that a specific arrow
 * should receive a trail.
 */
public class ArtemisArrowTrailFx {

    private static final double NOTIFY_RADIUS = 96.0;

    public static void track(ServerLevel level, AbstractArrow arrow, int maxTrackTicks) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), NOTIFY_RADIUS, level.m_46472_())),
                new ArtemisArrowTrailPacket(arrow.m_19879_(), maxTrackTicks)
        );
    }
}
