package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tiny wrapper so MoonsWrathManager does not have to know about packet
 * wiring. Targets the strike point instead of the caster: clients far
 * from the shooter but close to the impact still see the beam.
 */
public class MoonBeamFx {

    /**
     * Clients within 96 blocks of the impact point, in the same dimension, receive the beam.
     */
    private static final double NOTIFY_RADIUS = 96.0;

    public static void strike(ServerLevel level, Vec3 from, Vec3 to, double impactRadius, float chargeFraction) {
        // The target point is the impact position and the level's dimension, not the caster's
        // position.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        to.f_82479_, to.f_82480_, to.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new MoonBeamPacket(from, to, impactRadius, chargeFraction)
        );
    }
}
