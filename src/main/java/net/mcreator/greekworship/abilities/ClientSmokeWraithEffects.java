package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client-side tracker and renderer for the Smoke-Wraith.
 *
 * The wraith is a soft, breathing cloud of billboarded disc puffs, each
 * drawn face-to-camera with per-vertex alpha fading to a transparent rim,
 * so overlapping puffs blend into a volumetric mass.
 *
 * Motion design:
 *
 *   - The whole cloud follows one smoothed render position, chasing the
 *     synced goal position.
 *   - Every puff rides an independent, slowly-wandering turbulence offset
 *     so the mass writhes and churns instead of orbiting a fixed core.
 *   - The whole cloud stretches along the wraith's movement vector and is
 *     squashed across it.
 *   - Puffs swirl around the movement axis, twisting more while moving.
 *   - Breathing: each puff's radius and alpha breathe out of phase, so
 *     the cloud inhales and exhales.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientSmokeWraithEffects {

    /**
     * Entries are created on the first sync for an id and dropped after STALE_TIMEOUT_TICKS
     * without one.
     */
    private static final Map<Integer, ActiveWraith> ACTIVE = new HashMap<>();
    /**
     * The check is "greater than", so a wraith survives 10 ticks without a sync and is removed on
     * the 11th.
     */
    private static final int STALE_TIMEOUT_TICKS = 10;

    /** Per-tick pull of the render position toward the goal. */
    private static final float POSITION_SMOOTHING = 0.50f;
    /** Per-tick blend weight of the newest step in the smoothed velocity. */
    private static final float VELOCITY_SMOOTHING = 0.40f;

    // ---------- Cloud shape ----------
    /** Number of smoke puffs that make up the cloud. */
    private static final int PUFF_COUNT = 26;
    /** Segments around each puff's billboard disc. */
    private static final int DISC_SEGMENTS = 8;
    /** Mean distance of puffs from the cloud center. */
    private static final double ORB_RADIUS = 0.55;
    /** Nominal puff radius. */
    private static final double PUFF_SIZE = 0.24;
    /** Golden-angle spiral — evenly scatters puffs over the sphere. */
    private static final double GOLDEN_ANGLE = 2.399963;

    // ---------- Motion ----------
    /** Turbulence wander speed (radians / tick) — slow, organic churn. */
    private static final double TURBULENCE_SPEED = 0.09;
    /** How far (relative to the orb radius) each puff wanders on its own turbulence path. */
    private static final double TURBULENCE_AMOUNT = 0.22;
    /** Breathing cycle speed (cycles per tick × 100). */
    private static final double BREATHE_SPEED = 0.90;
    /** Max stretch along the movement axis. */
    private static final double MAX_STRETCH = 0.90;
    /** Multiplier on speed (blocks/tick) for the stretch factor; saturates at 1 / this value. */
    private static final double STRETCH_SPEED_SCALE = 6.0;
    /** Peak swirl (radians) around the movement axis. */
    private static final double MAX_TWIST_RADIANS = 0.80;
    /**
     * Phase speed of the swirl oscillation, which repeats about every 45 ticks.
     */
    private static final double TWIST_SPEED = 0.14;

    // Colors
    /** Body color — a pale-green spectral smoke. */
    private static final float[] CORE_COLOR = {0.55f, 0.95f, 0.55f};
    /** Dark color the upper puffs blend toward. */
    private static final float[] TIP_COLOR = {0.12f, 0.02f, 0.10f};
    /** Flash tint for an in-progress attack. */
    private static final float[] ATTACK_FLASH_COLOR = {1.0f, 0.40f, 0.15f};

    private static class ActiveWraith {
        // Smoothed position the cloud is actually drawn at.
        Vec3 renderPos;
        // Goal position from the latest sync.
        Vec3 goalPos;
        // Smoothed per-tick movement vector (drives the stretch + twist).
        Vec3 velocity = Vec3.f_82478_;
        boolean attacking;
        int ticksAlive = 0;
        int ticksSinceUpdate = 0;
        // Fixed per-wraith seed so two wraiths don't breathe/swirl in lockstep.
        final double phaseSeed;

        /**
         * The render position starts at the goal, so a new wraith appears in place instead of
         * sliding in from elsewhere.
         */
        ActiveWraith(Vec3 pos) {
            this.renderPos = pos;
            this.goalPos = pos;
            // Java's % keeps the sign of the dividend, so negative coordinates give a seed between
            // -2π and 0. It is only used as an angle offset, so either sign works.
            this.phaseSeed = (pos.f_82479_ * 12.9898 + pos.f_82481_ * 78.233) % (Math.PI * 2.0);
        }
    }

    /** Update or create wraith state from a sync update. */
    public static void updateWraith(int id, double x, double y, double z, float yaw, boolean attacking) {
        Vec3 pos = new Vec3(x, y, z);
        // The position only seeds a new entry. An existing wraith keeps its smoothed render
        // position and just takes a new goal.
        ActiveWraith wraith = ACTIVE.computeIfAbsent(id, k -> new ActiveWraith(pos));
        wraith.goalPos = pos;
        wraith.attacking = attacking;
        wraith.ticksSinceUpdate = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (ACTIVE.isEmpty())
            return;

        Iterator<ActiveWraith> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            ActiveWraith wraith = it.next();
            wraith.ticksAlive++;
            wraith.ticksSinceUpdate++;

            if (wraith.ticksSinceUpdate > STALE_TIMEOUT_TICKS) {
                it.remove();
                continue;
            }

            // Slew the render position toward the goal.
            Vec3 prevRender = wraith.renderPos;
            // Half the remaining gap closes each tick. A 1-block jump is down to 1/8 block after 3
            // ticks.
            wraith.renderPos = wraith.renderPos.m_82549_(wraith.goalPos.m_82546_(wraith.renderPos).m_82490_(POSITION_SMOOTHING));

            // Smoothed velocity = EMA of the per-tick step.
            Vec3 instantVel = wraith.renderPos.m_82546_(prevRender);
            // Velocity is measured from the smoothed render position, not the goal. A
            // teleport-sized sync jump therefore feeds in at most half the gap per tick.
            wraith.velocity = wraith.velocity.m_82490_(1.0 - VELOCITY_SMOOTHING)
                    .m_82549_(instantVel.m_82490_(VELOCITY_SMOOTHING));
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        if (ACTIVE.isEmpty())
            return;

        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();

        // Camera-space right/up axes for billboarding the smoke discs.
        Vector3f right = new Vector3f(camera.m_253058_()).cross(new Vector3f(0, 1, 0)).normalize();
        // right is the look direction crossed with world up; up is right crossed back with the
        // look direction. Discs therefore face the camera.
        Vector3f up = new Vector3f(right).cross(new Vector3f(camera.m_253058_())).normalize();

        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        // One batched buffer for every puff across every wraith.
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.smokeDisc());

        // Last emitted vertex of the previous disc, carried across discs
        // as the bridge-from for the next disc's degenerate triangles.
        StripCursor cursor = new StripCursor();

        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveWraith wraith : ACTIVE.values()) {
            drawSmokeCloud(poseStack, buffer, wraith, right, up, cursor);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(GreekworshipRenderTypes.smokeDisc());
    }

    /**
     * The last vertex emitted into the shared smoke buffer, carried across
     * discs so they can be spliced into a single triangle strip with
     * zero-area bridges (the standard degenerate-triangle trick).
     */
    private static class StripCursor {
        float x, y, z;
        float r, g, b, a;
        boolean started = false;
    }

    private static void drawSmokeCloud(PoseStack poseStack, VertexConsumer buffer, ActiveWraith wraith,
            Vector3f right, Vector3f up, StripCursor cursor) {
        // Attacking swaps the whole base colour. The upward blend toward TIP_COLOR still applies
        // on top.
        float[] baseColor = wraith.attacking ? ATTACK_FLASH_COLOR : CORE_COLOR;

        // Movement axis: the wraith's smoothed travel direction, or
        // straight up when nearly still.
        double speed = wraith.velocity.m_82553_();
        Vec3 axis = speed > 1.0e-4 ? wraith.velocity.m_82490_(1.0 / speed) : new Vec3(0, 1, 0);

        // Stretch: faster → longer along the axis, compressed off it.
        double speedFactor = Math.min(1.0, speed * STRETCH_SPEED_SCALE);
        // At 0.1 blocks/tick, speedFactor is 0.6, stretch 1.54 and squash about 0.81. At 1/6
        // block/tick or faster, stretch is 1.9 and squash about 0.73. stretch times squash squared
        // is always 1, so the cloud keeps its volume.
        double stretch = 1.0 + MAX_STRETCH * speedFactor;
        double squash = 1.0 / Math.sqrt(stretch);

        for (int i = 0; i < PUFF_COUNT; i++) {
            // Golden-angle distribution over the sphere, fixed per puff.
            double t = (i + 0.5) / PUFF_COUNT;
            // Sampling at midpoints keeps t strictly between 0 and 1, so no puff sits exactly on a
            // pole. The evenly spaced cos(phi) gives bands of equal area.
            double phi = Math.acos(1.0 - 2.0 * t);
            double theta = GOLDEN_ANGLE * i + wraith.phaseSeed;
            Vec3 baseDir = new Vec3(Math.sin(phi) * Math.cos(theta), Math.cos(phi), Math.sin(phi) * Math.sin(theta));

            // Project onto the movement axis for the stretch,
            // and keep the perpendicular remainder to twist + squash.
            double alongDot = baseDir.m_82526_(axis);
            Vec3 along = axis.m_82490_(alongDot);
            Vec3 perp = baseDir.m_82546_(along);

            // Swirl: rotate the perpendicular part around the axis,
            // more strongly during motion.
            double twist = Math.sin(wraith.ticksAlive * TWIST_SPEED + i * 0.7) * MAX_TWIST_RADIANS * speedFactor;
            // The twist scales with speedFactor, so a still wraith has no swirl.
            Vec3 twistedPerp = rotateAroundAxis(perp, axis, twist);

            // Stretch the axis component, squash the perpendicular one.
            Vec3 shapedDir = along.m_82490_(stretch).m_82549_(twistedPerp.m_82490_(squash));

            // Independent slow wander so the mass churns, not orbits.
            double wanderAngle = wraith.ticksAlive * TURBULENCE_SPEED + i * 1.3;
            // Each wander term reaches plus or minus 0.22 of ORB_RADIUS, about 0.12 blocks per
            // axis.
            double wx = Math.sin(wanderAngle) * TURBULENCE_AMOUNT;
            double wy = Math.sin(wanderAngle * 1.3 + 1.7) * TURBULENCE_AMOUNT;
            double wz = Math.cos(wanderAngle * 0.8 + 3.1) * TURBULENCE_AMOUNT;

            Vec3 puffPos = wraith.renderPos.m_82549_(shapedDir.m_82490_(ORB_RADIUS))
                    .m_82549_(new Vec3(wx, wy, wz).m_82490_(ORB_RADIUS));

            // Breathing: each puff swells and thins on its own phase.
            double phase = (wraith.ticksAlive * BREATHE_SPEED / 100.0 + i * 0.6180339887) % 1.0;
            // breathe runs from 0.30 to 1.00, so the radius runs from 0.072 to 0.24. Offsetting
            // each puff by the golden-ratio fraction spreads the phases. One cycle takes about 111
            // ticks.
            double breathe = 0.65 + 0.35 * Math.sin(phase * Math.PI * 2);
            double radius = PUFF_SIZE * breathe;
            float alpha = (float) (0.50 + 0.20 * Math.sin(phase * Math.PI * 2));

            // Color drift: puffs higher on the sphere blend toward the tip color.
            float mixT = (float) ((baseDir.f_82480_ + 1.0) / 2.0);
            // The blend uses the undistorted baseDir, so a puff's colour stays fixed however it
            // stretches or wanders.
            float[] color = lerpColor(baseColor, TIP_COLOR, mixT);

            drawGlowDisc(poseStack, buffer, puffPos, radius, right, up, color, alpha, cursor);
        }
    }

    /** Rotates {@code vec}, perpendicular to unit {@code axis}, around the axis by {@code angle}. */
    private static Vec3 rotateAroundAxis(Vec3 vec, Vec3 axis, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // The axis-parallel term of a full axis rotation is left out. This is only correct because
        // callers pass the perpendicular remainder and a unit axis.
        return vec.m_82490_(cos).m_82549_(axis.m_82537_(vec).m_82490_(sin));
    }

    /**
     * Draws a camera-facing {@link #DISC_SEGMENTS}-sided smoke disc with
     * per-vertex alpha falling to a transparent rim, so overlapping puffs
     * blend. Discs are spliced into one triangle strip via the cursor:
     * each disc opens with a degenerate bridge (repeat the last vertex,
     * then repeat the disc centre).
     */
    private static void drawGlowDisc(PoseStack poseStack, VertexConsumer buffer, Vec3 center, double radius,
            Vector3f right, Vector3f up, float[] color, float centerA, StripCursor cursor) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        Vector3f[] rim = new Vector3f[DISC_SEGMENTS];
        for (int s = 0; s < DISC_SEGMENTS; s++) {
            double ang = Math.PI * 2 * s / DISC_SEGMENTS;
            float cx = (float) (Math.cos(ang) * radius);
            float cy = (float) (Math.sin(ang) * radius);
            rim[s] = new Vector3f((float) center.f_82479_ + right.x() * cx + up.x() * cy,
                    (float) center.f_82480_ + right.y() * cx + up.y() * cy,
                    (float) center.f_82481_ + right.z() * cx + up.z() * cy);
        }

        // --- Bridge from the previous disc (degenerate triangles) ---
        if (cursor.started) {
            // Close the previous disc, then open this one off the centre.
            buffer.m_252986_(matrix, cursor.x, cursor.y, cursor.z).m_85950_(cursor.r, cursor.g, cursor.b, cursor.a)
                    .m_5752_();
            // The two bridge vertices plus 18 per disc keep every disc at an even vertex count, so
            // each disc starts on the same strip parity.
            buffer.m_252986_(matrix, (float) center.f_82479_, (float) center.f_82480_, (float) center.f_82481_)
                    .m_85950_(color[0], color[1], color[2], centerA).m_5752_();
        }
        // Centre is emitted twice in a row (end of the bridge above + start of
        // this disc) to complete the degenerate pair — both get the same
        // colour so the duplicate triangle is invisible either way.

        // Triangle fan (as a strip) around the centre vertex.
        for (int s = 0; s <= DISC_SEGMENTS; s++) {
            // Centre vertex — full alpha.
            buffer.m_252986_(matrix, (float) center.f_82479_, (float) center.f_82480_, (float) center.f_82481_)
                    .m_85950_(color[0], color[1], color[2], centerA).m_5752_();
            // Rim vertex — alpha 0 (transparent edge).
            Vector3f v = rim[s % DISC_SEGMENTS];
            // Alternating centre and rim makes every other triangle have two identical centre
            // vertices and zero area. The visible triangles are rim, centre, next rim.
            buffer.m_252986_(matrix, v.x(), v.y(), v.z())
                    .m_85950_(color[0], color[1], color[2], 0.0f).m_5752_();
        }

        // Remember where this disc ended so the next one can bridge off it.
        Vector3f last = rim[0];
        // The loop ends at s equal to DISC_SEGMENTS, which wraps to rim[0]. rim[0] is therefore
        // the disc's true last vertex.
        cursor.x = last.x();
        cursor.y = last.y();
        cursor.z = last.z();
        cursor.r = color[0];
        cursor.g = color[1];
        cursor.b = color[2];
        // Zero matches the alpha the rim vertex was emitted with, so the repeated bridge vertex is
        // identical.
        cursor.a = 0.0f;
        cursor.started = true;
    }

    /**
     * t is not clamped. Here mixT always lies between 0 and 1 because baseDir is a unit vector.
     */
    private static float[] lerpColor(float[] a, float[] b, float t) {
        return new float[] { a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t };
    }
}
