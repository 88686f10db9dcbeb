package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Helper for broadcasting the Rend burst VFX to nearby clients, so the ability handler
 * doesn't need to know about networking details.
 */
public class RendBurstFx {

    private static final double NOTIFY_RADIUS = 48.0;

    /**
     * Only clients within 48 blocks of pos, in the same dimension as level, receive the packet; no
     * one farther away sees the burst.
     */
    public static void send(ServerLevel level, int casterId, Vec3 pos, boolean armorPierce, Vec3 direction) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new RendBurstPacket(casterId, pos, armorPierce, direction));
    }
}
