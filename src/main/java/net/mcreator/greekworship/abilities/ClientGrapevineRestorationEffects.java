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
 * Client-side renderer for rings of grapevines.
 *
 * Each ring is made of vines that sprout from the ground along the ring's edge,
 * grow to full height quickly, stay for the body of the effect, then wither and
 * recede back down to the soil. The caller picks radius and duration when
 * invoking {@link #spawnRing}.
 *
 * Each vine is a chain of short line segments forming an arch between two points
 * on the ring, with a gentle sine sway. Color shifts from brown at the ends
 * to green in the middle.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientGrapevineRestorationEffects {

    /**
     * Filled by spawnRing and pruned by onClientTick; every frame draws each ring still listed,
     * until its tick count reaches its lifetime.
     */
    private static final List<ActiveRing> ACTIVE = new ArrayList<>();
    private static final Random RANDOM = new Random();

    /** Per-vine geometry stored once at spawn so the animation stays stable frame to frame. */
    private static class Vine {
        /** Polar angle around the ring center, radians. */
        final double angleA;
        /** Polar angle of the second ground point the vine arches to. */
        final double angleB;
        /** Random per-vine offset for the sway animation so vines don't move in sync. */
        final double phaseOffset;
        /** When the vine starts sprouting (in local ticks since ring spawn). */
        final double growDelayTicks;

        Vine(double angleA, double angleB, double phaseOffset, double growDelayTicks) {
            this.angleA = angleA;
            this.angleB = angleB;
            this.phaseOffset = phaseOffset;
            this.growDelayTicks = growDelayTicks;
        }
    }

    /** A single ring of vines emitting from a center point. */
    private static class ActiveRing {
        final Vec3 center;
        final double radius;
        final long totalLifetime;
        final List<Vine> vines = new ArrayList<>();
        long ticksAlive = 0L;

        ActiveRing(Vec3 center, double radius, long lifetimeTicks) {
            this.center = center;
            this.radius = radius;
            // A zero or negative lifetime becomes 1, so the ring is removed at the first
            // end-of-tick, before any vine has sprouted.
            this.totalLifetime = Math.max(1L, lifetimeTicks);

            // Vines cover the full ring, each spanning from one evenly spaced angle to the next.
            for (int i = 0; i < VINE_COUNT; i++) {
                double angleA = (Math.PI * 2.0 * i) / VINE_COUNT;
                // Vine i ends where vine i+1 starts, and the last ends at 2π, so the 16 arches
                // close the loop. Each arch is a straight chord about 0.39 × radius long
                // (2·sin(π/16)).
                double angleB = (Math.PI * 2.0 * (i + 1)) / VINE_COUNT;
                double phase = RANDOM.nextDouble() * Math.PI * 2.0;
                // Vines all start within the first 8 ticks, jittered so they sprout in a wave.
                double growDelay = RANDOM.nextDouble() * 8.0;
                vines.add(new Vine(angleA, angleB, phase, growDelay));
            }
        }
    }

    public static void spawnRing(double x, double y, double z, double radius, long lifetimeTicks) {
        ACTIVE.add(new ActiveRing(new Vec3(x, y, z), radius, lifetimeTicks));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires at both start and end; counting only END advances each ring once
        // per tick.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (ACTIVE.isEmpty())
            return;
        Iterator<ActiveRing> iter = ACTIVE.iterator();
        while (iter.hasNext()) {
            ActiveRing ring = iter.next();
            ring.ticksAlive++;
            if (ring.ticksAlive >= ring.totalLifetime) {
                // Removal goes through the iterator so the list can shrink while it is walked.
                iter.remove();
            }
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
        // Shifting by the negated camera position lets every vertex be given in world coordinates.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveRing ring : ACTIVE) {
            drawRing(poseStack, buffer, ring);
        }

        poseStack.m_85849_();
        // Flushes the same render type the buffer was fetched with, so the queued lines are drawn
        // at this stage.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawRing(PoseStack poseStack, VertexConsumer buffer, ActiveRing ring) {
        // Vines grow quickly to full height, hold, then wither during the last WITHER_TICKS.
        // The height is computed per vine so individual vines can sprout at staggered times.
        long witherStart = ring.totalLifetime - WITHER_TICKS;

        for (Vine vine : ring.vines) {
            double localTicks = ring.ticksAlive - vine.growDelayTicks;
            // At ticksAlive 0 every vine is skipped, since delays are never negative.
            if (localTicks <= 0)
                continue; // not yet sprouted

            // Per-vine height fraction 0..1 (and during the wither phase, counting back down).
            double heightFraction;
            if (ring.ticksAlive >= witherStart) {
                // Later sprouters wither ahead by half their delay. A delay of 6 starts at 1 -
                // 3/30 = 0.9 and reaches zero 27 ticks after witherStart. A delay of 0 would reach
                // zero only at totalLifetime, the tick the ring is removed.
                double witherElapsed = (ring.ticksAlive - witherStart) + (vine.growDelayTicks * 0.5);
                heightFraction = Math.max(0.0, 1.0 - (witherElapsed / WITHER_TICKS));
            } else {
                // For example, a delay of 3 at ticksAlive 13 gives 10/20 = 0.5; full height comes
                // 20 ticks after sprouting.
                heightFraction = Math.min(1.0, localTicks / GROW_TICKS);
            }
            // Skips vines whose alpha would be under 0.0015.
            if (heightFraction <= 0.001)
                continue;

            double crestHeight = MAX_CREST_HEIGHT * heightFraction;
            // Fully opaque from two-thirds height; a height of 0.4 gives alpha 0.6.
            float alpha = (float) Math.min(1.0, heightFraction * 1.5);

            // Two ground points define the vine's footprint horizontally.
            double rootAx = ring.center.f_82479_ + Math.cos(vine.angleA) * ring.radius;
            double rootAz = ring.center.f_82481_ + Math.sin(vine.angleA) * ring.radius;
            double rootBx = ring.center.f_82479_ + Math.cos(vine.angleB) * ring.radius;
            double rootBz = ring.center.f_82481_ + Math.sin(vine.angleB) * ring.radius;
            // Lifts the vine 0.05 above the center's y so it does not lie exactly on a surface at
            // that height.
            double groundY = ring.center.f_82480_ + 0.05;

            // Build the arched curve. Each segment uses its own color, and a slow
            // sine sway on the y-axis keeps the vine moving.
            Vec3 prev = new Vec3(rootAx, groundY, rootAz);
            // prev starts at root A and t = 1 lands on root B, giving VINE_SEGMENTS segments, 16
            // vertices per vine.
            for (int s = 1; s <= VINE_SEGMENTS; s++) {
                double t = (double) s / VINE_SEGMENTS;
                double flatX = rootAx + (rootBx - rootAx) * t;
                double flatZ = rootAz + (rootBz - rootAz) * t;
                // Vertical: sine arch, highest in the middle of the vine.
                double crest = (Math.sin(t * Math.PI)) * crestHeight;
                // The sin(t·π) factor keeps both roots on the ground, and heightFraction shrinks
                // the sway with the vine. The phase moves 0.08 rad per tick, a period of about 79
                // ticks, and changes only when ticksAlive does.
                double sway = Math.sin((ring.ticksAlive * 0.08) + vine.phaseOffset) * SWAY_AMPLITUDE
                        * Math.sin(t * Math.PI) * heightFraction;
                Vec3 point = new Vec3(flatX, groundY + crest + sway, flatZ);

                // Color ramp: brown at the ends, green in the middle.
                float leaf = (float) Math.sin(t * Math.PI);
                // Each segment takes the color at its far end, so the first is already about 38%
                // green (sin(π/8)) while the last is pure brown.
                Vector3f color = lerpColor(SHOOT_COLOR, VINE_COLOR, leaf);
                drawLine(poseStack, buffer, prev, point, color, alpha);
                prev = point;
            }
        }
    }

    /**
     * Linear blend; t stays within 0..1 here, and values outside would extrapolate.
     */
    private static Vector3f lerpColor(Vector3f a, Vector3f b, float t) {
        return new Vector3f(
                a.x + (b.x - a.x) * t,
                a.y + (b.y - a.y) * t,
                a.z + (b.z - a.z) * t);
    }

    private static void drawLine(PoseStack poseStack, VertexConsumer buffer,
            Vec3 a, Vec3 b, Vector3f color, float alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        // The line shader widens a segment across its normal, so the normal is the segment's direction.
        Vec3 normal = b.m_82546_(a).m_82541_();
        buffer.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
                .m_85950_(color.x, color.y, color.z, alpha)
                .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
        buffer.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
                .m_85950_(color.x, color.y, color.z, alpha)
                .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
    }

    private static final int VINE_COUNT = 16;
    private static final int VINE_SEGMENTS = 8;
    private static final double MAX_CREST_HEIGHT = 0.55;
    private static final double SWAY_AMPLITUDE = 0.06;
    private static final long GROW_TICKS = 20;
    private static final long WITHER_TICKS = 30;

    /** Leafy green in the middle of the vine. */
    private static final Vector3f VINE_COLOR = new Vector3f(0.20f, 0.55f, 0.15f);
    /** Earthy brown at the ends of the vine. */
    private static final Vector3f SHOOT_COLOR = new Vector3f(0.55f, 0.35f, 0.18f);
}
