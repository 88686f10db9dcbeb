package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

/**
 * 3D shadow-tendril rendering.
 *
 * Draws world-space lines along a Catmull-Rom smoothed spine, with
 * per-vertex color lerp (root-to-tip) and alpha modulated by both
 * the arc position (sine taper) and the remaining lifetime.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientSoulTendrilEffects {

    private static final List<ActiveTendril> ACTIVE = new ArrayList<>();

    private static final int SUBDIVISIONS_PER_SEGMENT = 6;

    // Writhe animates the tendril body so it looks moving rather than
    // static. The middle of the tendril wobbles perpendicular to its axis
    // while the endpoints stay anchored.
    private static final double WRITHE_AMPLITUDE = 0.045;
    private static final double WRITHE_SPEED = 0.28;        // radians per tick

    // Tight parallel-pass jitter so the tendril reads as a cluster of fibers
    // rather than a hard laser line.
    private static final double JITTER_OFFSET = 0.05;

    // Color palettes keyed by style id.
    // Layout: { rootRGB, tipRGB }
    private static final float[][] PALETTE_DRAIN  = {
        { 0.55f, 0.15f, 0.65f }, // violet at root
        { 0.45f, 0.85f, 0.35f }, // sickly green at tip
    };
    private static final float[][] PALETTE_CURSE  = {
        { 0.10f, 0.04f, 0.14f }, // near-black at root
        { 0.35f, 0.80f, 0.25f }, // sickly green at tip
    };
    private static final float[][] PALETTE_SUMMON = {
        { 0.55f, 0.05f, 0.05f }, // deep red at root
        { 0.05f, 0.02f, 0.08f }, // near-black at tip
    };

    private static class ActiveTendril {
        final List<Vec3> spine;
        final int totalLifetime;
        final float[] rootColor;
        final float[] tipColor;
        int ticksAlive = 0;
        int ticksRemaining;

        /**
         * The spine list is kept by reference, not copied, and is re-read every frame, so later
         * changes by the caller show up in the drawing.
         */
        ActiveTendril(List<Vec3> spine, int lifetimeTicks, byte style) {
            this.spine = spine;
            this.totalLifetime = Math.max(1, lifetimeTicks);
            this.ticksRemaining = totalLifetime;
            // 1 = curse, 2 = summon, anything else = drain
            float[][] palette;
            switch (style) {
                case 1:  palette = PALETTE_CURSE;  break;
                case 2:  palette = PALETTE_SUMMON; break;
                default: palette = PALETTE_DRAIN;  break;
            }
            // The palette rows are shared arrays, so writing into rootColor or tipColor would
            // recolor every tendril of that style.
            this.rootColor = palette[0];
            this.tipColor  = palette[1];
        }
    }

    public static void addTendril(List<Vec3> spine, int lifetimeTicks, byte style) {
        ACTIVE.add(new ActiveTendril(spine, lifetimeTicks, style));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        Iterator<ActiveTendril> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveTendril t = it.next();
            // ticksAlive only drives the writhe phase; ticksRemaining alone decides removal.
            t.ticksAlive++;
            t.ticksRemaining--;
            if (t.ticksRemaining <= 0) it.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveTendril t : ACTIVE) {
            float lifeFraction = (float) t.ticksRemaining / t.totalLifetime;
            drawTendril(poseStack, buffer, t, lifeFraction);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawTendril(PoseStack poseStack, VertexConsumer buffer,
                                    ActiveTendril t, float lifeFraction) {
        // The smoothed curve is rebuilt every frame from the stored spine.
        List<Vec3> smooth = catmullRom(t.spine, SUBDIVISIONS_PER_SEGMENT);
        int n = smooth.size();
        // An empty or single-point spine leaves fewer than two points, so nothing is drawn.
        if (n < 2) return;

        Vec3 prev = null;
        for (int i = 0; i < n; i++) {
            // t01 runs from 0 at the root to 1 at the tip and sets both the color blend and the
            // taper.
            double t01 = i / (double) (n - 1);
            Vec3 p = withWrithe(smooth, i, t01, t.ticksAlive);

            if (prev != null) {
                float taper = (float) Math.sin(t01 * Math.PI);
                // The floors keep the tendril visible: fading never dims below 10%, and the ends
                // keep 25%. Example: lifeFraction 0.5 at the middle, where taper is 1, gives 0.5.
                // At the root, where taper is 0, it gives 0.5 × 0.25 = 0.125.
                float alpha = Math.max(0.1f, lifeFraction) * Math.max(0.25f, taper);
                float[] c = lerpColor(t.rootColor, t.tipColor, (float) t01);
                drawJitteredSegment(poseStack, buffer, prev, p, c, alpha);
            }
            prev = p;
        }
    }

    /**
     * Offsets a spine point perpendicular to its travel direction by a
     * sine-envelope writhe, so root and tip stay anchored (writhe -> 0 at
     * endpoints). Each index uses its own phase so the tendril undulates.
     */
    private static Vec3 withWrithe(List<Vec3> smooth, int index, double t01, int ticksAlive) {
        Vec3 here = smooth.get(index);
        Vec3 dir;
        // Every point uses the forward difference except the last, which has no successor and uses
        // the backward one.
        if (index < smooth.size() - 1) {
            dir = smooth.get(index + 1).m_82546_(here);
        } else {
            dir = here.m_82546_(smooth.get(index - 1));
        }
        // Repeated consecutive points give a zero direction that cannot be normalized, so such a
        // point is left unshifted.
        if (dir.m_82556_() < 1e-8) return here;
        dir = dir.m_82541_();
        // When the direction is nearly vertical, crossing it with world up would give almost
        // nothing, so the x axis is used as the reference instead.
        Vec3 up = Math.abs(dir.f_82480_) > 0.99
            ? new Vec3(1.0, 0.0, 0.0)
            : new Vec3(0.0, 1.0, 0.0);
        Vec3 side = dir.m_82537_(up).m_82541_();

        double envelope = Math.sin(t01 * Math.PI);
        // index * 0.9 staggers the phase along the curve so neighboring points move differently.
        // The envelope zeroes the offset at both ends, so the largest swing, 0.045 blocks, is at
        // the middle.
        double writhe = Math.sin(index * 0.9 + ticksAlive * WRITHE_SPEED)
            * WRITHE_AMPLITUDE * envelope;
        return here.m_82549_(side.m_82490_(writhe));
    }

    /**
     * Emits three parallel line-pass copies offset along the segment's
     * perpendicular so the tendril reads as a cluster of fibers.
     */
    private static void drawJitteredSegment(PoseStack poseStack, VertexConsumer buffer,
                                            Vec3 a, Vec3 b, float[] color, float alpha) {
        Vec3 axis = b.m_82546_(a);
        // A zero-length segment has no axis, so it is skipped.
        if (axis.m_82556_() < 1e-8) return;
        axis = axis.m_82541_();
        // Same reference-axis choice as in withWrithe, for the same near-vertical case.
        Vec3 up = Math.abs(axis.f_82480_) > 0.99
            ? new Vec3(1.0, 0.0, 0.0)
            : new Vec3(0.0, 1.0, 0.0);
        Vec3 perp = axis.m_82537_(up).m_82541_();

        // Three passes: -1, 0, +1 offsets. Center pass full alpha; side
        // passes at 40% alpha so the fiber cluster has a thin highlight
        // rather than an opaque stripe.
        for (int pass = -1; pass <= 1; pass++) {
            // Offsets are -0.05, 0 and +0.05 blocks along perp, and each pass writes one
            // two-vertex line.
            Vec3 offset = perp.m_82490_(JITTER_OFFSET * pass);
            boolean center = (pass == 0);
            float passAlpha = alpha * (center ? 1.0f : 0.4f);
            putVertex(poseStack, buffer, a.m_82549_(offset), color, passAlpha, axis);
            putVertex(poseStack, buffer, b.m_82549_(offset), color, passAlpha, axis);
        }
    }

    /** The line shader widens a segment across its normal, so {@code normal} is the segment's unit direction. */
    private static void putVertex(PoseStack poseStack, VertexConsumer buffer,
                                  Vec3 pos, float[] color, float alpha, Vec3 normal) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        buffer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
              .m_85950_(color[0], color[1], color[2], alpha)
              .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
              .m_5752_();
    }

    private static float[] lerpColor(float[] a, float[] b, float u) {
        return new float[] {
            a[0] + (b[0] - a[0]) * u,
            a[1] + (b[1] - a[1]) * u,
            a[2] + (b[2] - a[2]) * u,
        };
    }

    /**
     * Resamples a polyline into a smooth Catmull-Rom curve with
     * subdivisionsPerSegment points per input gap, plus the last input
     * point. Control-point indices are clamped at the ends so the curve
     * passes through the first and last input points.
     */
    private static List<Vec3> catmullRom(List<Vec3> points, int subdivisionsPerSegment) {
        int n = points.size();
        List<Vec3> result = new ArrayList<>();
        // Fewer than two points returns the input list itself, not a copy.
        if (n < 2) return points;
        for (int i = 0; i < n - 1; i++) {
            // Clamping repeats the first and last points as the outer controls, so the end spans
            // still run through them.
            Vec3 p0 = points.get(Math.max(0, i - 1));
            Vec3 p1 = points.get(i);
            Vec3 p2 = points.get(i + 1);
            Vec3 p3 = points.get(Math.min(n - 1, i + 2));
            // u stays below 1 because the next span's u = 0 supplies p2, and the final point is
            // appended after the loop. Example: 4 points with 6 subdivisions give 3 × 6 + 1 = 19
            // points.
            for (int s = 0; s < subdivisionsPerSegment; s++) {
                double u = (double) s / subdivisionsPerSegment;
                result.add(catmullRomPoint(p0, p1, p2, p3, u));
            }
        }
        result.add(points.get(n - 1));
        return result;
    }

    /**
     * Uniform Catmull-Rom: t = 0 returns p1 and t = 1 returns p2, so consecutive spans join
     * exactly at the input points.
     */
    private static Vec3 catmullRomPoint(Vec3 p0, Vec3 p1, Vec3 p2, Vec3 p3, double t) {
        double t2 = t * t;
        double t3 = t2 * t;
        double x = 0.5 * (
            2.0 * p1.f_82479_
            + (-p0.f_82479_ + p2.f_82479_) * t
            + (2.0 * p0.f_82479_ - 5.0 * p1.f_82479_ + 4.0 * p2.f_82479_ - p3.f_82479_) * t2
            + (-p0.f_82479_ + 3.0 * p1.f_82479_ - 3.0 * p2.f_82479_ + p3.f_82479_) * t3);
        double y = 0.5 * (
            2.0 * p1.f_82480_
            + (-p0.f_82480_ + p2.f_82480_) * t
            + (2.0 * p0.f_82480_ - 5.0 * p1.f_82480_ + 4.0 * p2.f_82480_ - p3.f_82480_) * t2
            + (-p0.f_82480_ + 3.0 * p1.f_82480_ - 3.0 * p2.f_82480_ + p3.f_82480_) * t3);
        double z = 0.5 * (
            2.0 * p1.f_82481_
            + (-p0.f_82481_ + p2.f_82481_) * t
            + (2.0 * p0.f_82481_ - 5.0 * p1.f_82481_ + 4.0 * p2.f_82481_ - p3.f_82481_) * t2
            + (-p0.f_82481_ + 3.0 * p1.f_82481_ - 3.0 * p2.f_82481_ + p3.f_82481_) * t3);
        return new Vec3(x, y, z);
    }
}
