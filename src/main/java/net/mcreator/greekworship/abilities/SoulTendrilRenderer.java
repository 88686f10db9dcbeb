package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side factory for a "soul tendril" - a curled ribbon between
 * two world-space points.
 *
 * Implementation: the server builds the spine points and sends them to
 * nearby clients, which do the rendering. The spine is built once at
 * cast time.
 */
public class SoulTendrilRenderer {
    /**
     * Style bytes go over the wire unchanged and are interpreted by the client, so these values
     * must stay in step with it.
     */
    public static final byte STYLE_DRAIN = 0;
    public static final byte STYLE_CURSE = 1;
    public static final byte STYLE_SUMMON = 2;

    /**
     * Shared and unseeded, so every call produces a different curl.
     */
    private static final Random RANDOM = new Random();
    /**
     * Radius in blocks around `to`; only clients in that range receive the packet.
     */
    private static final double NOTIFY_RADIUS = 96.0;
    // Number of points in the spine.
    private static final int SPINE_POINTS = 7;

    /** Fire the tendril from {@code from} to {@code to} for the given
     *  style, broadcast to anyone within {@link #NOTIFY_RADIUS} of the
     *  target point.
     *
     *  {@code lifetimeTicks} controls how long the visual lasts.
     *  {@code style} selects the client's look so different abilities
     *  can fire distinctly-styled tendrils without a new packet type. */
    public static void reach(ServerLevel level, Vec3 from, Vec3 to, int lifetimeTicks, byte style) {
        // Build the spine ONCE so every observing client sees the same
        // curl.
        List<Vec3> spine = buildCurledSpine(from, to);

        // Centred on `to`, so a player near `from` but more than 96 blocks from `to` sees nothing.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        to.f_82479_, to.f_82480_, to.f_82481_, NOTIFY_RADIUS, level.m_46472_())),
                new SoulTendrilPacket(spine, lifetimeTicks, style));
    }

    /** Overload - drain style, default lifetime of 40 ticks. */
    public static void reach(ServerLevel level, Vec3 from, Vec3 to) {
        // The 40-tick default is separate from Soul Drain's own 30-tick lifetime.
        reach(level, from, to, 40, STYLE_DRAIN);
    }

    /** Build a 7-point spine curled in a random perpendicular plane.
     *  Each point is offset from the straight chord by a sine wave of
     *  random frequency and phase. Endpoints stay on the straight chord
     *  so the tip lands exactly on the target. */
    private static List<Vec3> buildCurledSpine(Vec3 from, Vec3 to) {
        Vec3 delta = to.m_82546_(from);
        // Clamped so the division below never divides by zero when from equals to.
        double length = Math.max(0.001, delta.m_82553_());
        Vec3 dir = delta.m_82490_(1.0 / length);

        Vec3 worldUp = new Vec3(0, 1, 0);
        // Same near-vertical fallback as Soul Drain: crossing with up fails when dir is almost
        // straight up or down.
        Vec3 perpA = (Math.abs(dir.f_82480_) > 0.99 ? dir.m_82537_(new Vec3(1, 0, 0)) : dir.m_82537_(worldUp)).m_82541_();
        Vec3 perpB = dir.m_82537_(perpA).m_82541_();

        // Amplitude scales with chord length so short tendrils don't
        // look oversized. Capped at 1.4 blocks.
        double amplitude = Math.min(1.4, length * 0.18);

        // Random frequency in 1.5-2.5 - different tendrils have
        // different numbers of half-loops.
        double frequency = 1.5 + RANDOM.nextDouble() * 1.0;
        // Random phase - which direction the curl starts bending.
        double phase = RANDOM.nextDouble() * Math.PI * 2.0;

        List<Vec3> spine = new ArrayList<>(SPINE_POINTS);
        for (int i = 0; i < SPINE_POINTS; i++) {
            // Seven samples give t = 0, 1/6, ..., 1. sin(t*PI) is 0 at both ends, so the first and
            // last points sit on the chord.
            double t = (double) i / (SPINE_POINTS - 1);
            // Taper: wobble peaks mid-chord and goes to zero at the
            // endpoints, so the tip still lands on the target.
            double envelope = Math.sin(t * Math.PI);
            // Amplitude is length * 0.18, capped at 1.4: a 5-block chord gives 0.9, and chords of
            // about 7.8 blocks or more hit the cap. waveB uses 0.6 of that.
            double waveA = Math.sin(t * frequency * Math.PI * 2.0 + phase) * amplitude * envelope;
            // Secondary perpendicular axis at 60% amplitude for a 3D
            // curl.
            double waveB = Math.cos(t * frequency * Math.PI * 2.0 + phase) * amplitude * 0.6 * envelope;
            // Point on the straight chord at fraction t, before the wobble is added.
            Vec3 base = from.m_82549_(dir.m_82490_(length * t));
            spine.add(base.m_82549_(perpA.m_82490_(waveA)).m_82549_(perpB.m_82490_(waveB)));
        }
        return spine;
    }
}
