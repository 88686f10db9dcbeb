package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper: send a {@link TendrilStrikePacket} for a moving
 * tendril to clients near its tip.
 */
public class TendrilStrikeRenderer {
    /**
     * Radius in blocks around the tip; only clients in that range receive the packet.
     */
    private static final double NOTIFY_RADIUS = 96.0;

    /** Broadcast an updated tendril endpoint pair to clients within
     *  {@link #NOTIFY_RADIUS} of the tip. {@code id} identifies the
     *  tendril on the client. */
    public static void update(ServerLevel level, int id,
                              Vec3 root, Vec3 tip, float phase, byte style) {
        // Sends one packet per call. Recipients are chosen around the tip, not the root, so the
        // audience follows the tip as it moves.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        tip.f_82479_, tip.f_82480_, tip.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new TendrilStrikePacket(id,
                        root.f_82479_, root.f_82480_, root.f_82481_,
                        tip.f_82479_, tip.f_82480_, tip.f_82481_,
                        phase, style));
    }
}
