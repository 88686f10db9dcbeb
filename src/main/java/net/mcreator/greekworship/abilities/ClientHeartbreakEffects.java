package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws short-lived electric-style beams between two points.
 *
 * Each beam is a list of short line segments from start to end, with per-point
 * jitter perpendicular to the beam so the line looks like a discharge instead
 * of a perfectly straight line. The jitter is rolled once when the beam spawns.
 *
 * The beam lives for {@link #LIFETIME_TICKS}; after that the tick handler
 * removes it and the line blinks out.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientHeartbreakEffects {

    /**
     * Filled by spawnBeam and pruned by onClientTick once a beam reaches LIFETIME_TICKS.
     */
    private static final List<ActiveBeam> ACTIVE = new ArrayList<>();
    private static final Random RANDOM = new Random();

    /** One beam: a fixed origin and a fixed target, with jittered mid-points. */
    private static class ActiveBeam {
        final Vec3 start;
        final Vec3 end;
        /** Pre-computed list of beam vertices, endpoints included. */
        final List<Vec3> jitteredPoints = new ArrayList<>();
        long ticksAlive = 0L;

        ActiveBeam(Vec3 start, Vec3 end) {
            this.start = start;
            this.end = end;
            Vec3 dir = end.m_82546_(start);
            Vec3 perpA = perpendicular(dir).m_82541_();
            // perpB is the unit direction crossed with perpA, so the two offsets span the plane
            // across the beam.
            Vec3 perpB = dir.m_82541_().m_82537_(perpA).m_82541_();
            // SEGMENTS + 1 points: 11 points and 10 segments.
            for (int i = 0; i <= SEGMENTS; i++) {
                double t = i / (double) SEGMENTS;
                Vec3 base = start.m_82549_(dir.m_82490_(t));
                if (i == 0 || i == SEGMENTS) {
                    // Keep the endpoints fixed so the beam stays attached to both ends.
                    jitteredPoints.add(base);
                } else {
                    double jitterA = (RANDOM.nextDouble() * 2.0 - 1.0) * JITTER;
                    double jitterB = (RANDOM.nextDouble() * 2.0 - 1.0) * JITTER;
                    // Each axis offset is within ±JITTER, so a mid-point strays at most about 0.17
                    // (0.12·√2) from the straight line, whatever the beam length.
                    jitteredPoints.add(base.m_82549_(perpA.m_82490_(jitterA)).m_82549_(perpB.m_82490_(jitterB)));
                }
            }
        }

        private static Vec3 perpendicular(Vec3 v) {
            // A cross product with an axis parallel to v is zero, so x replaces up near vertical.
            // The test reads v's direction, so x is chosen for a near-vertical v of any length.
            Vec3 seed = Math.abs(v.m_82541_().f_82480_) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
            return v.m_82537_(seed);
        }
    }

    public static void spawnBeam(double sx, double sy, double sz, double ex, double ey, double ez) {
        ACTIVE.add(new ActiveBeam(new Vec3(sx, sy, sz), new Vec3(ex, ey, ez)));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only END advances each beam once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (ACTIVE.isEmpty())
            return;
        Iterator<ActiveBeam> iter = ACTIVE.iterator();
        while (iter.hasNext()) {
            ActiveBeam beam = iter.next();
            beam.ticksAlive++;
            // A beam is drawn for ticksAlive 0 through 7 and removed on the eighth tick.
            if (beam.ticksAlive >= LIFETIME_TICKS)
                iter.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        if (ACTIVE.isEmpty())
            return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();
        // The negated camera offset lets the stored world-space points be sent as they are.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveBeam beam : ACTIVE) {
            drawBeam(poseStack, buffer, beam);
        }

        poseStack.m_85849_();
        // Flushes the same render type the buffer was fetched with.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawBeam(PoseStack poseStack, VertexConsumer buffer, ActiveBeam beam) {
        // Alpha fades linearly over the lifetime so the beam doesn't pop out instantly.
        float lifeFraction = 1.0f - (beam.ticksAlive / (float) LIFETIME_TICKS);
        // Alpha steps 1.0, 0.875, … down to 0.125 on the last drawn tick; removal comes before 0,
        // and the max only guards against negatives.
        float alpha = Math.max(0f, lifeFraction);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        // Draw the polyline as separate line segments; the points are already in world space.
        for (int i = 0; i < beam.jitteredPoints.size() - 1; i++) {
            Vec3 a = beam.jitteredPoints.get(i);
            Vec3 b = beam.jitteredPoints.get(i + 1);
            // The line shader widens a segment across its normal, so the normal is the segment's direction.
            Vec3 normal = b.m_82546_(a).m_82541_();
            buffer.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
                    .m_85950_(BEAM_COLOR.x, BEAM_COLOR.y, BEAM_COLOR.z, alpha)
                    .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                    .m_5752_();
            buffer.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
                    .m_85950_(BEAM_COLOR.x, BEAM_COLOR.y, BEAM_COLOR.z, alpha)
                    .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                    .m_5752_();
        }
    }

    private static final int SEGMENTS = 10;
    private static final double JITTER = 0.12;
    private static final long LIFETIME_TICKS = 8L;
    /** Rose-pink. */
    private static final Vector3f BEAM_COLOR = new Vector3f(0.92f, 0.25f, 0.45f);
}
