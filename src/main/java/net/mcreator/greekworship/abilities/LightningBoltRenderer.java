package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side helper for building a jagged lightning bolt and broadcasting it
 * to clients. Implements recursive midpoint displacement: the main bolt is
 * repeatedly subdivided, each new midpoint getting a random offset that halves
 * with every pass. A handful of short random side-branches (25% chance per
 * interior point) are added for extra flash.
 *
 * Full visual rendering happens on the client via ClientLightningEffects.
 */
public class LightningBoltRenderer {

    private static final Random RANDOM = new Random();
    private static final double NOTIFY_RADIUS = 96.0;

    /**
     * Fire a bolt from {@code from} to {@code to}. Builds the main jagged path
     * and a few fork branches, and sends the whole bundle to clients near the
     * target endpoint.
     *
     * @param level server level
     * @param from top of the channel (origin)
     * @param to bottom of the channel (landing point)
     */
    public static void strike(ServerLevel level, Vec3 from, Vec3 to) {
        // Each pass turns n points into 2n−1, so 4 passes give 2 → 3 → 5 → 9 → 17 points.
        strike(level, from, to, 4, 6); // 4 midpoint-displacement passes, 6-tick lifetime
    }

    public static void strike(ServerLevel level, Vec3 from, Vec3 to, int recursionDepth, int lifetimeTicks) {
        List<Vec3> mainPath = new ArrayList<>();
        mainPath.add(from);
        mainPath.add(to);
        // Initial offset is 30% of the bolt length, but at least 0.5. Example: a 20-block bolt
        // starts at 6.0, then halves each pass to 3, 1.5 and 0.75.
        double maxOffset = Math.max(0.5, from.m_82554_(to) * 0.3);
        displace(mainPath, recursionDepth, maxOffset);

        List<List<Vec3>> polylines = new ArrayList<>();
        polylines.add(mainPath);

        // Fork branches — short random spurs sprouting from the main path.
        for (int i = 1; i < mainPath.size() - 2; i++) {
            if (RANDOM.nextFloat() < 0.25F) {
                Vec3 forkStart = mainPath.get(i);
                // Fork tips land within ±1 block horizontally and 0 to 1.5 blocks below their
                // start.
                Vec3 forkEnd = forkStart.m_82520_(
                        (RANDOM.nextDouble() - 0.5) * 2.0,
                        -RANDOM.nextDouble() * 1.5,
                        (RANDOM.nextDouble() - 0.5) * 2.0);
                List<Vec3> fork = new ArrayList<>();
                fork.add(forkStart);
                fork.add(forkEnd);
                polylines.add(fork);
            }
        }

        // Only players within 96 blocks of the landing point, in this level's dimension, receive
        // the bolt.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        to.f_82479_, to.f_82480_, to.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new LightningBoltPacket(polylines, lifetimeTicks));
    }

    /**
     * Rewrites points in place. The endpoints are never moved. Vertical jitter is 0.6 of
     * horizontal, and each component stays within ±maxOffset/2.
     */
    private static void displace(List<Vec3> points, int depth, double maxOffset) {
        if (depth <= 0) return;
        List<Vec3> result = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 a = points.get(i);
            Vec3 b = points.get(i + 1);
            Vec3 mid = a.m_82549_(b).m_82490_(0.5);
            Vec3 rand = new Vec3(
                    (RANDOM.nextDouble() - 0.5) * maxOffset,
                    (RANDOM.nextDouble() - 0.5) * maxOffset * 0.6,
                    (RANDOM.nextDouble() - 0.5) * maxOffset);
            result.add(a);
            result.add(mid.m_82549_(rand));
        }
        result.add(points.get(points.size() - 1));
        points.clear();
        points.addAll(result);
        displace(points, depth - 1, maxOffset * 0.5);
    }
}
