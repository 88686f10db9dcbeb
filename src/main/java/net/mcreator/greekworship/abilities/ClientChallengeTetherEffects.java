/*
 * Keeps client-side duel tethers keyed by id, fed by updateTether with fresh endpoint pairs. Each
 * update starts a blend from the endpoints shown at that moment toward the new ones over
 * INTERP_TICKS. The tick handler advances globalTick, drops tethers with no update for more than
 * STALE_AFTER_TICKS ticks, and scatters embers along the rest. The after-particles render hook
 * draws the braid and both endpoint rings of each tether relative to the camera. globalTick is the
 * one clock shared by updates, ticks and rendering.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side renderer for duel tethers.
 *
 * Displays the tether as two coiled strands (crimson + bronze) wrapping
 * each other as a double helix, with ember particles along the line and
 * a pair of spinning rings at each endpoint.
 *
 * Endpoints are interpolated between server updates so the tether moves
 * smoothly; tethers that stop receiving updates are dropped.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientChallengeTetherEffects {

    /**
     * A repeated id updates the existing entry's blend instead of replacing the entry.
     */
    private static final Map<Integer, ActiveTether> ACTIVE = new HashMap<>();

    /**
     * With an update every tick the gap is 1; a tether is dropped on the first tick where the gap
     * reaches 7.
     */
    private static final int STALE_AFTER_TICKS = 6;
    /**
     * Example: an elapsed value of 1 gives alpha 0.5, halfway to the target, and 2 or more holds
     * at the target.
     */
    private static final double INTERP_TICKS = 2.0;

    /** Radius of each coiled strand around the rope axis. */
    private static final double BRAID_RADIUS = 0.22;
    /** Helix turns per block of tether length. */
    private static final double BRAID_TURNS_PER_BLOCK = 0.5;
    /** Samples per block along the tether. */
    private static final int SAMPLES_PER_BLOCK = 10;
    private static final int MIN_SAMPLES = 24;
    private static final int MAX_SAMPLES = 220;

    /** Strand half-width — eye-readable ribbon thickness. */
    private static final double STRAND_HALF_WIDTH = 0.032;

    /** Outer anchor ring radius and half-width. */
    private static final double ANCHOR_RING_RADIUS = 0.6;
    private static final double ANCHOR_RING_HALF_WIDTH = 0.026;

    private static final float[] COLOR_A = {0.85f, 0.12f, 0.08f};
    private static final float[] COLOR_B = {0.95f, 0.65f, 0.20f};

    private static int globalTick = 0;

    /**
     * updateTick marks the start of the current blend and lastUpdateTick drives staleness;
     * updateTether sets both at once.
     */
    private static class ActiveTether {
        Vec3 prevFrom, prevTo;
        Vec3 targetFrom, targetTo;
        int updateTick;
        int lastUpdateTick;

        ActiveTether(Vec3 from, Vec3 to, int tick) {
            this.prevFrom = from;
            this.prevTo = to;
            this.targetFrom = from;
            this.targetTo = to;
            this.updateTick = tick;
            this.lastUpdateTick = tick;
        }

        Vec3 currentFrom(double elapsed) {
            // Clamped, so a negative or long elapsed value stays at the start or the target.
            double alpha = Math.max(0, Math.min(1, elapsed / INTERP_TICKS));
            return prevFrom.m_82549_(targetFrom.m_82546_(prevFrom).m_82490_(alpha));
        }

        Vec3 currentTo(double elapsed) {
            double alpha = Math.max(0, Math.min(1, elapsed / INTERP_TICKS));
            return prevTo.m_82549_(targetTo.m_82546_(prevTo).m_82490_(alpha));
        }
    }

    public static void updateTether(int id, Vec3 from, Vec3 to) {
        ActiveTether tether = ACTIVE.get(id);
        if (tether == null) {
            ACTIVE.put(id, new ActiveTether(from, to, globalTick));
        } else {
            // Freezes the position shown right now as the new start, so an update arriving
            // mid-blend continues from where the rope is drawn instead of snapping back.
            double elapsed = globalTick - tether.updateTick;
            tether.prevFrom = tether.currentFrom(elapsed);
            tether.prevTo = tether.currentTo(elapsed);
            tether.targetFrom = from;
            tether.targetTo = to;
            tether.updateTick = globalTick;
            tether.lastUpdateTick = globalTick;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        globalTick++;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Iterator<ActiveTether> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            ActiveTether t = it.next();
            if (globalTick - t.lastUpdateTick > STALE_AFTER_TICKS) {
                it.remove();
                continue;
            }
            double elapsed = globalTick - t.updateTick;
            Vec3 from = t.currentFrom(elapsed);
            Vec3 to = t.currentTo(elapsed);
            spawnEmbers(from, to);
        }
    }

    private static void spawnEmbers(Vec3 from, Vec3 to) {
        Vec3 dir = to.m_82546_(from);
        double dist = dir.m_82553_();
        // A zero-length tether gets no embers.
        if (dist < 0.0001) return;

        // Sparse drifting embers along the rope.
        if (Math.random() < 0.5) {
            double t = Math.random();
            Vec3 pos = from.m_82549_(dir.m_82490_(t));
            double jitter = 0.15;
            Minecraft.m_91087_().f_91073_.m_7106_(ParticleTypes.f_175834_,
                    pos.f_82479_ + (Math.random() - 0.5) * jitter,
                    pos.f_82480_ + (Math.random() - 0.5) * jitter,
                    pos.f_82481_ + (Math.random() - 0.5) * jitter,
                    0, 0, 0);
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.aresGlow());

        poseStack.m_85836_();
        // Endpoints are world coordinates; shifting by the negated camera position makes them
        // camera-relative for drawing.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        float partialTick = Minecraft.m_91087_().m_91296_();
        // Pulse swings between 0.5 and 1.0.
        float braidPulse = 0.75f + 0.25f * (float) Math.sin((globalTick + partialTick) * 0.2);

        for (ActiveTether t : ACTIVE.values()) {
            // Adding the partial tick moves the blend smoothly between ticks.
            double elapsed = (globalTick - t.updateTick) + partialTick;
            Vec3 from = t.currentFrom(elapsed);
            Vec3 to   = t.currentTo(elapsed);
            drawBraid(poseStack, buffer, cam, from, to, partialTick, braidPulse);
            drawAnchorRing(poseStack, buffer, cam, from, partialTick);
            drawAnchorRing(poseStack, buffer, cam, to,   partialTick);
        }

        poseStack.m_85849_();
        // Flushes this render type at this stage so the batch is drawn now.
        bufferSource.m_109912_(GreekworshipRenderTypes.aresGlow());
    }

    /** Two strands on a circle of radius BRAID_RADIUS around the line,
     *  180° out of phase, forming a double helix. The whole braid spins
     *  slowly along its axis over time. */
    private static void drawBraid(PoseStack poseStack, VertexConsumer buffer, Vec3 cam,
                                  Vec3 from, Vec3 to, float partialTick, float pulse) {
        Vec3 line = to.m_82546_(from);
        double dist = line.m_82553_();
        if (dist < 0.0001) return;

        Vec3 dir = line.m_82490_(1.0 / dist);
        // The helper axis must not be parallel to dir, or the cross product vanishes;
        // near-vertical ropes use x instead.
        Vec3 arb = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        // Together with dir, perpA and perpB form a unit frame in which the strands are placed.
        Vec3 perpA = dir.m_82537_(arb).m_82541_();
        Vec3 perpB = dir.m_82537_(perpA).m_82541_();

        // Example: a 5-block tether gives 50 samples, one shorter than 2.4 blocks keeps the
        // minimum of 24, and one over 22 blocks is capped at 220.
        int samples = (int) Math.max(MIN_SAMPLES,
            Math.min(MAX_SAMPLES, dist * SAMPLES_PER_BLOCK));
        // A 10-block tether gets 5 full turns.
        double totalTurns = dist * BRAID_TURNS_PER_BLOCK;
        double phaseOffset = (globalTick + partialTick) * 0.08;

        List<Vec3> strandA = new ArrayList<>(samples + 1);
        List<Vec3> strandB = new ArrayList<>(samples + 1);
        for (int i = 0; i <= samples; i++) {
            double t = (double) i / samples;
            Vec3 base = from.m_82549_(dir.m_82490_(dist * t));
            double theta = t * totalTurns * 2.0 * Math.PI + phaseOffset;

            // Narrow the braid near both endpoints; the rest of the rope
            // stays at full radius.
            double rawEdge = Math.min(t, 1.0 - t);
            // Example: at t = 0 the scale is 0.35. It reaches full radius at t ≈ 0.108 and stays
            // there until 1 - t drops below the same value.
            double scale = Math.min(1.0, rawEdge * 6.0 + 0.35);
            double r = BRAID_RADIUS * scale;

            Vec3 a = base.m_82549_(perpA.m_82490_(Math.cos(theta) * r))
                         .m_82549_(perpB.m_82490_(Math.sin(theta) * r));
            // Offset by π, so strand B always sits opposite strand A.
            Vec3 b = base.m_82549_(perpA.m_82490_(Math.cos(theta + Math.PI) * r))
                         .m_82549_(perpB.m_82490_(Math.sin(theta + Math.PI) * r));
            strandA.add(a);
            strandB.add(b);
        }

        AresVisualUtil.drawRibbon(poseStack, buffer, cam, strandA,
            STRAND_HALF_WIDTH, COLOR_A, pulse, false);
        AresVisualUtil.drawRibbon(poseStack, buffer, cam, strandB,
            STRAND_HALF_WIDTH, COLOR_B, pulse, false);
    }

    private static void drawAnchorRing(PoseStack poseStack, VertexConsumer buffer, Vec3 cam, Vec3 base, float partialTick) {
        // The outer crimson ring spins one way, and the inner bronze ring spins the other way 1.4
        // times as fast.
        double spin = (globalTick + partialTick) * 0.05;
        AresVisualUtil.drawRing(poseStack, buffer, cam, base,
                ANCHOR_RING_RADIUS, 0.05, spin,
                ANCHOR_RING_HALF_WIDTH, COLOR_A, 0.6f);
        AresVisualUtil.drawRing(poseStack, buffer, cam, base,
                0.42, 0.06, -spin * 1.4,
                0.0208, COLOR_B, 0.5f);
    }

}
