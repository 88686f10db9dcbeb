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
 * Client-side rendering for tendril strikes.
 *
 * Each strike (keyed by id) carries:
 *  - a root point,
 *  - the current tip goal (the rendered tip lerps toward the latest update),
 *  - a phase that drives the curl of the spine,
 *  - a style byte selecting one of three colour palettes.
 *
 * Tentacles are rendered as line segments: the pose is translated so all coordinates
 * are camera-relative and vertices are emitted directly into a line RenderType.
 * Each segment is drawn three times with small perpendicular offsets.
 *
 * Per strike:
 *  - The spine's control points are offset perpendicular to the root→tip line by a
 *    phase-driven sine/cosine wave; the endpoints stay on root and tip.
 *  - Catmull-Rom smoothly interpolates through the control points.
 *  - A small sine-driven writhe adds constant subtle wave motion.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTendrilStrikeEffects {

    /** Active strikes keyed by strike id. */
    private static final Map<Integer, ActiveStrike> ACTIVE = new HashMap<>();

    /** After this many ticks without an update, drop the strike. */
    private static final int STALE_TIMEOUT_TICKS = 6;

    /** How fast the rendered tip lerps toward the goal each tick. 0 = static, 1 = snap. */
    private static final float TIP_SMOOTHING = 0.55f;

    /** Control points along the spine (5 interior bends plus the two endpoints). */
    private static final int SPINE_POINTS = 7;
    /** Catmull-Rom subdivisions per spine pair — higher = smoother curve. */
    private static final int SUBDIVISIONS_PER_SEGMENT = 6;
    /** Max perpendicular writhe amplitude (blocks). Tiny — just enough for gentle sine sway. */
    private static final double WRITHE_AMPLITUDE = 0.03;
    /** Time multiplier for the writhe sine. */
    private static final double WRITHE_SPEED = 0.3;
    /** Perpendicular offset of the outer jitter passes around each segment. */
    private static final double JITTER_OFFSET = 0.045;

    /** Colour palettes per style — [root, tip]. */
    private static final float[][] PALETTE_CURSE   = { { 0.10f, 0.04f, 0.14f }, { 0.35f, 0.80f, 0.25f } };
    private static final float[][] PALETTE_DRAIN   = { { 0.55f, 0.15f, 0.65f }, { 0.45f, 0.85f, 0.35f } };
    private static final float[][] PALETTE_SUMMON  = { { 0.55f, 0.05f, 0.05f }, { 0.05f, 0.02f, 0.08f } };

    private static class ActiveStrike {
        Vec3 root;
        Vec3 tipGoal;
        Vec3 tipCurrent;
        float phase;
        byte style;
        int ticksAlive = 0;
        int ticksSinceUpdate = 0;

        ActiveStrike(Vec3 root, Vec3 tip, float phase, byte style) {
            this.root = root;
            this.tipGoal = tip;
            this.tipCurrent = tip;
            this.phase = phase;
            this.style = style;
        }
    }

    /**
     * Must run on the client thread: ACTIVE is a plain HashMap that the tick and render handlers
     * iterate with no locking.
     */
    public static void updateStrike(int id, double rootX, double rootY, double rootZ,
                                    double tipX, double tipY, double tipZ, float phase, byte style) {
        Vec3 root = new Vec3(rootX, rootY, rootZ);
        Vec3 tip = new Vec3(tipX, tipY, tipZ);
        // A new strike starts with its rendered tip already on the goal, so it does not ease in
        // from elsewhere. An existing strike keeps its tipCurrent and eases toward the new goal on
        // later ticks.
        ActiveStrike strike = ACTIVE.computeIfAbsent(id, k -> new ActiveStrike(root, tip, phase, style));
        strike.root = root;
        strike.tipGoal = tip;
        strike.phase = phase;
        strike.style = style;
        // Only this reset keeps a strike alive. ticksAlive is never reset, so the writhe stays
        // continuous across updates.
        strike.ticksSinceUpdate = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<ActiveStrike> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            ActiveStrike strike = it.next();
            strike.ticksAlive++;
            strike.ticksSinceUpdate++;
            // Update resets the counter to 0, so a strike is dropped on the 7th client tick with
            // no update.
            if (strike.ticksSinceUpdate > STALE_TIMEOUT_TICKS) {
                it.remove();
                continue;
            }
            // Lerp the rendered tip toward the latest goal so per-tick updates stay smooth.
            strike.tipCurrent = strike.tipCurrent.m_82549_(strike.tipGoal.m_82546_(strike.tipCurrent).m_82490_(TIP_SMOOTHING));
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110504_());

        pose.m_85836_();
        // Spine points are in world coordinates, so the pose is shifted by the camera position to
        // make them camera-relative. The push above and the pop below must stay paired.
        pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
        for (ActiveStrike strike : ACTIVE.values()) {
            drawStrike(pose, consumer, strike);
        }
        pose.m_85849_();

        // Ending the batch here draws the lines at this render stage rather than whenever the
        // shared buffer is next flushed.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawStrike(PoseStack pose, VertexConsumer consumer, ActiveStrike strike) {
        double totalLen = strike.root.m_82554_(strike.tipCurrent);
        // Below 0.05 blocks the strike is not drawn at all. This also avoids a zero-length
        // root-to-tip direction.
        if (totalLen < 0.05) return;

        List<Vec3> spine = buildCurledSpine(strike.root, strike.tipCurrent, strike.phase);
        List<Vec3> smoothed = catmullRom(spine, SUBDIVISIONS_PER_SEGMENT);
        // With 7 control points and 6 subdivisions this gives 6 × 6 + 1 = 37 points, so 36
        // segments.
        int n = smoothed.size();
        if (n < 2) return;

        float[][] palette;
        switch (strike.style) {
            case 0 -> palette = PALETTE_DRAIN;
            case 2 -> palette = PALETTE_SUMMON;
            // Style 1 and any unknown byte both fall back to the curse palette.
            default -> palette = PALETTE_CURSE;
        }

        // Short strikes are drawn fainter.
        float lengthFade = (float) Math.min(1.0, totalLen / 0.6);

        Vec3 prev = null;
        for (int i = 0; i < n; i++) {
            // Colour and alpha of each segment are taken at its far end point p.
            double t = (double) i / (n - 1);
            Vec3 p = withWrithe(smoothed, i, t, strike.ticksAlive);
            if (prev != null) {
                // Alpha envelope: fades toward both ends, never below 0.25.
                float taper = (float) Math.sin(t * Math.PI);
                float alpha = lengthFade * Math.max(0.25f, taper);
                // Colour gradient from root to tip.
                float[] color = lerpColor(palette[0], palette[1], (float) t);
                drawJitteredSegment(pose, consumer, prev, p, color, alpha);
            }
            prev = p;
        }
    }

    /**
     * Build a curved spine from root to tip with SPINE_POINTS control points.
     *
     * Each point is offset from the root→tip line along two perpendicular axes by
     * phase-shifted sine and cosine waves, scaled by a sine envelope.
     *
     * Endpoints (index 0, n-1) have zero envelope → exact snap to root and tip.
     */
    private static List<Vec3> buildCurledSpine(Vec3 root, Vec3 tip, float phase) {
        Vec3 diff = tip.m_82546_(root);
        // Clamped so the division below never divides by zero when root and tip coincide.
        double dist = Math.max(0.001, diff.m_82553_());
        Vec3 along = diff.m_82490_(1.0 / dist);
        Vec3 worldUp = new Vec3(0, 1, 0);
        // Crossing a near-vertical direction with world up gives a near-zero vector, so the X axis
        // is used instead.
        Vec3 perp1 = (Math.abs(along.f_82480_) > 0.99)
                ? along.m_82537_(new Vec3(1, 0, 0)).m_82541_()
                : along.m_82537_(worldUp).m_82541_();
        Vec3 perp2 = along.m_82537_(perp1).m_82541_();

        // Amplitude = proportion of length — more room on longer strikes.
        double amplitude = Math.min(0.50, dist * 0.16);
        // 1.3 full wave cycles along the spine from root to tip.
        double freq = 1.3;

        List<Vec3> points = new ArrayList<>(SPINE_POINTS);
        for (int i = 0; i < SPINE_POINTS; i++) {
            double t = (double) i / (SPINE_POINTS - 1);
            // Sine envelope: 0 at endpoints so they stay on root and tip.
            double env = Math.sin(t * Math.PI);
            // Phase-shifted sway on two perpendicular axes, a quarter turn apart.
            double sway1 = Math.sin(t * freq * Math.PI * 2 + phase) * amplitude * env;
            // The 0.6 factor makes the cross-section an ellipse rather than a circle.
            double sway2 = Math.cos(t * freq * Math.PI * 2 + phase) * amplitude * 0.6 * env;
            Vec3 base = root.m_82549_(along.m_82490_(dist * t));
            points.add(base.m_82549_(perp1.m_82490_(sway1)).m_82549_(perp2.m_82490_(sway2)));
        }
        return points;
    }

    /**
     * Add gentle sine-driven wiggle to the already-shaped spine.
     * Envelope-attenuated so endpoints stay snapped.
     */
    private static Vec3 withWrithe(List<Vec3> smoothed, int index, double t, int tick) {
        Vec3 center = smoothed.get(index);
        Vec3 tangent;
        // The last point has no successor, so it uses a backward difference.
        if (index < smoothed.size() - 1) tangent = smoothed.get(index + 1).m_82546_(center);
        else                             tangent = center.m_82546_(smoothed.get(index - 1));
        if (tangent.m_82556_() < 1.0e-8) return center;
        tangent = tangent.m_82541_();
        Vec3 up = (Math.abs(tangent.f_82480_) > 0.99) ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 perp = tangent.m_82537_(up).m_82541_();
        double env = Math.sin(t * Math.PI);
        // index*0.9 staggers neighbouring points; tick*0.3 repeats about every 21 ticks. Only
        // whole ticks are used, so the sway advances once per tick.
        double writhe = Math.sin(index * 0.9 + tick * WRITHE_SPEED) * WRITHE_AMPLITUDE * env;
        return center.m_82549_(perp.m_82490_(writhe));
    }

    /**
     * Emit 1 center + 2 offset outer lines per segment.
     */
    private static void drawJitteredSegment(PoseStack pose, VertexConsumer consumer,
                                            Vec3 a, Vec3 b, float[] color, float alpha) {
        Vec3 dir = b.m_82546_(a);
        if (dir.m_82556_() < 1.0e-8) return;
        dir = dir.m_82541_();
        Vec3 up = (Math.abs(dir.f_82480_) > 0.99) ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        // Each segment computes its own perpendicular, so the offset direction of the outer passes
        // can differ between neighbouring segments.
        Vec3 perp = dir.m_82537_(up).m_82541_();

        // Offsets: -perp, center, +perp — the outer passes are drawn fainter.
        for (int pass = -1; pass <= 1; pass++) {
            Vec3 off = perp.m_82490_(JITTER_OFFSET * pass);
            // Outer passes use 40% of the centre alpha.
            float passAlpha = alpha * (pass == 0 ? 1.0f : 0.4f);
            putVertex(pose, consumer, a.m_82549_(off), color, passAlpha, dir);
            putVertex(pose, consumer, b.m_82549_(off), color, passAlpha, dir);
        }
    }

    /** The line shader widens a segment across its normal, so {@code normal} is the segment's unit direction. */
    private static void putVertex(PoseStack pose, VertexConsumer consumer, Vec3 pos, float[] color, float alpha, Vec3 normal) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normalMatrix = pose.m_85850_().m_252943_();
        consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(color[0], color[1], color[2], alpha)
                .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
    }

    private static float[] lerpColor(float[] a, float[] b, float t) {
        return new float[] {
                a[0] + (b[0] - a[0]) * t,
                a[1] + (b[1] - a[1]) * t,
                a[2] + (b[2] - a[2]) * t
        };
    }

    /**
     * Catmull-Rom spline implementation for smooth interpolation through control points.
     * Each pair of adjacent control points generates {@code subdivisions} interpolated
     * points, shaped by the 4-point neighborhood.
     */
    private static List<Vec3> catmullRom(List<Vec3> cp, int subdivisions) {
        int n = cp.size();
        List<Vec3> result = new ArrayList<>();
        // Fewer than two points cannot form a pair, so the input list is returned unchanged.
        if (n < 2) return cp;
        for (int i = 0; i < n - 1; i++) {
            // At the ends the neighbour index is clamped, repeating the endpoint as its own outer
            // neighbour.
            Vec3 p0 = cp.get(Math.max(0, i - 1));
            Vec3 p1 = cp.get(i);
            Vec3 p2 = cp.get(i + 1);
            Vec3 p3 = cp.get(Math.min(n - 1, i + 2));
            for (int s = 0; s < subdivisions; s++) {
                // t runs 0 to (subdivisions-1)/subdivisions and never reaches 1, so the final
                // control point is appended after the loop.
                double t = (double) s / subdivisions;
                result.add(catmullRomPoint(p0, p1, p2, p3, t));
            }
        }
        result.add(cp.get(n - 1));
        return result;
    }

    private static Vec3 catmullRomPoint(Vec3 p0, Vec3 p1, Vec3 p2, Vec3 p3, double t) {
        double t2 = t * t;
        double t3 = t2 * t;
        // At t = 0 this reduces to p1, so the curve passes through every control point.
        double x = 0.5 * ((2 * p1.f_82479_) + (-p0.f_82479_ + p2.f_82479_) * t + (2 * p0.f_82479_ - 5 * p1.f_82479_ + 4 * p2.f_82479_ - p3.f_82479_) * t2 + (-p0.f_82479_ + 3 * p1.f_82479_ - 3 * p2.f_82479_ + p3.f_82479_) * t3);
        double y = 0.5 * ((2 * p1.f_82480_) + (-p0.f_82480_ + p2.f_82480_) * t + (2 * p0.f_82480_ - 5 * p1.f_82480_ + 4 * p2.f_82480_ - p3.f_82480_) * t2 + (-p0.f_82480_ + 3 * p1.f_82480_ - 3 * p2.f_82480_ + p3.f_82480_) * t3);
        double z = 0.5 * ((2 * p1.f_82481_) + (-p0.f_82481_ + p2.f_82481_) * t + (2 * p0.f_82481_ - 5 * p1.f_82481_ + 4 * p2.f_82481_ - p3.f_82481_) * t2 + (-p0.f_82481_ + 3 * p1.f_82481_ - 3 * p2.f_82481_ + p3.f_82481_) * t3);
        return new Vec3(x, y, z);
    }
}
