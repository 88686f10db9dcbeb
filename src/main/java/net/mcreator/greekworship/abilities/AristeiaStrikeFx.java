/*
 * Sends a strike arc to every player within 64 blocks of its origin in the same dimension, as an
 * AristeiaStrikePacket on the mod's network channel carrying the arc points and their lifetime.
 */
package net.mcreator.greekworship.abilities;

import java.util.List;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class AristeiaStrikeFx {

    private static final double NOTIFY_RADIUS = 64.0D;

    public static void send(ServerLevel level, Vec3 origin, List<Vec3> arcPoints, int lifetimeTicks) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        origin.f_82479_, origin.f_82480_, origin.f_82481_,
                        NOTIFY_RADIUS, level.m_46472_())),
                new AristeiaStrikePacket(arcPoints, lifetimeTicks));
    }
}
