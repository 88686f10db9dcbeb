package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handler for Ares's Rend Burst visual effects.
 *
 * Two effects:
 *
 *   - Prime: a warm gold forearm glow while a caster is primed. Tracked
 *     per caster entity id and expired after the prime window.
 *
 *   - Gashes: three parallel slashes laid across the strike direction,
 *     plus small spark flecks. They flare bright and fade fast.
 *
 * Both are drawn through GreekworshipRenderTypes.aresGlow().
 *
 * All geometry is built in camera-relative space with inline vertices so
 * it can draw straight after level particles.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientRendBurstEffects {

    /**
     * Shared by all gashes. Fleck scatter needs no fixed seed, so one unseeded generator serves
     * every call.
     */
    private static final Random RANDOM = new Random();

    /** Ticks after which a prime state expires on the client. */
    private static final long PRIME_WINDOW_TICKS = 60L;

    // ---- Prime glow ----
    private static final float[] PRIME_GLOW_COLOR = {0.85f, 0.60f, 0.30f}; // restrained warm gold

    // ---- Gash ----
    private static final float[] HIT_GLOW_COLOR = {0.85f, 0.18f, 0.10f}; // deep blood-red reserved for impact

    private static final double READIED_HALF_WIDTH = 0.05;
    private static final double READIED_LENGTH = 0.40;

    private static final double GASH_HALF_WIDTH = 0.06;
    private static final double GASH_LENGTH = 0.55;
    private static final int GASH_STRIPE_COUNT = 3;
    private static final double GASH_STRIPE_SPACING = 0.14;

    /**
     * Counted down once per client tick in onClientTick. At 20 ticks per second a gash lasts about
     * 0.7 seconds.
     */
    private static final int GASH_LIFETIME_TICKS = 14;

    private static final int FLECK_COUNT = 5;
    private static final float[] FLECK_COLOR = {0.95f, 0.75f, 0.35f};

    // -------- Prime state --------

    private static class PrimedState {
        final long startTick;

        PrimedState(long startTick) {
            this.startTick = startTick;
        }
    }

    /**
     * Keyed by caster entity id. Calling setPrimed again for the same caster replaces its start
     * tick, which restarts the 60-tick window.
     */
    private static final Map<Integer, PrimedState> PRIMED = new HashMap<>();

    // -------- Gash state --------

    private static class Gash {
        final Vec3 pos;
        final Vec3 forward; // slash direction (horizontal)
        final Vec3 across; // perpendicular to forward (horizontal)
        int ticksRemaining = GASH_LIFETIME_TICKS;
        /** Fixed fleck directions, scattered around the strike plane. */
        final List<Vec3> fleckDirs;

        Gash(Vec3 pos, Vec3 forward, Vec3 across, List<Vec3> fleckDirs) {
            this.pos = pos;
            this.forward = forward;
            this.across = across;
            this.fleckDirs = fleckDirs;
        }
    }

    private static final List<Gash> GASHES = new ArrayList<>();

    // -------- Public API --------

    /** Marks a caster as primed, starting at the current game time. */
    public static void setPrimed(int casterId) {
        // With no level loaded the start tick is 0. Expiry only runs while a level exists, so the
        // entry is removed on the first tick whose game time is 60 or more.
        long now = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L;
        PRIMED.put(casterId, new PrimedState(now));
    }

    /** Ends the prime glow for a caster. */
    public static void clearPrimed(int casterId) {
        PRIMED.remove(casterId);
    }

    /**
     * Adds a gash at {@code pos}, slashing along {@code direction}.
     */
    public static void addGash(Vec3 pos, Vec3 direction) {
        // Flatten the direction to horizontal. Guard against a near-zero
        // input so we never produce NaN vectors.
        Vec3 forward = new Vec3(direction.f_82479_, 0.0, direction.f_82481_);
        // A straight-up or straight-down direction has no horizontal part. Falling back to +Z
        // keeps the normalize below from dividing by zero.
        if (forward.m_82556_() < 1.0e-6) {
            forward = new Vec3(0.0, 0.0, 1.0);
        }
        forward = forward.m_82541_();
        Vec3 across = forward.m_82537_(new Vec3(0.0, 1.0, 0.0));
        if (across.m_82556_() < 1.0e-6) {
            across = new Vec3(1.0, 0.0, 0.0);
        }
        across = across.m_82541_();

        List<Vec3> fleckDirs = new ArrayList<>(FLECK_COUNT);
        for (int i = 0; i < FLECK_COUNT; i++) {
            // Scatter mostly around the slash plane, slight vertical spread.
            double yaw = (RANDOM.nextDouble() * 2.0 - 1.0) * Math.toRadians(60.0);
            double pitch = RANDOM.nextDouble() * Math.toRadians(50.0);
            Vec3 dir = forward.m_82490_(Math.cos(yaw)).m_82549_(across.m_82490_(Math.sin(yaw)));
            dir = dir.m_82490_(Math.cos(pitch)).m_82549_(new Vec3(0.0, Math.sin(pitch), 0.0));
            fleckDirs.add(dir.m_82541_());
        }

        // The fleck directions are rolled once here, so a gash's sparks keep the same pattern
        // every frame instead of flickering.
        GASHES.add(new Gash(pos, forward, across, fleckDirs));
    }

    // -------- Tick --------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires for both START and END, so filtering on END advances each counter
        // once per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        // Expire prime states older than the prime window.
        if (!PRIMED.isEmpty() && Minecraft.m_91087_().f_91073_ != null) {
            long now = Minecraft.m_91087_().f_91073_.m_46467_();
            Iterator<Map.Entry<Integer, PrimedState>> it = PRIMED.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, PrimedState> entry = it.next();
                // Age is measured against the level's game time rather than counted down. A gap in
                // ticks therefore still expires the prime on schedule.
                if (now - entry.getValue().startTick >= PRIME_WINDOW_TICKS) {
                    it.remove();
                }
            }
        }

        Iterator<Gash> gashIt = GASHES.iterator();
        while (gashIt.hasNext()) {
            Gash gash = gashIt.next();
            // Decrementing before the check means a gash is drawn with ticksRemaining 14 down to
            // 1. Age therefore runs from 0 up to 13/14, never 1.
            gash.ticksRemaining--;
            if (gash.ticksRemaining <= 0) {
                gashIt.remove();
            }
        }
    }

    // -------- Render --------

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Drawing after particles keeps the glow on top of level particles, as the class comment
        // describes.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        // Skips acquiring and flushing the buffer when there is nothing to draw.
        if (PRIMED.isEmpty() && GASHES.isEmpty())
            return;
        if (Minecraft.m_91087_().f_91073_ == null)
            return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.aresGlow());

        // Translating by minus the camera position lets helpers take world coordinates. The
        // push/pop pair leaves the event's pose stack as it was for later renderers.
        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        // Readied warm-gold glow on each primed caster's forearm.
        if (!PRIMED.isEmpty()) {
            long now = Minecraft.m_91087_().f_91073_.m_46467_();
            for (Map.Entry<Integer, PrimedState> entry : PRIMED.entrySet()) {
                // A caster not present in the client level is skipped this frame. Its entry still
                // expires by time.
                Entity caster = Minecraft.m_91087_().f_91073_.m_6815_(entry.getKey());
                if (caster == null)
                    continue;
                drawReadiedGlow(poseStack, buffer, camPos, caster, now - entry.getValue().startTick);
            }
        }

        // Gash flashes.
        for (Gash gash : GASHES) {
            // Examples: 14 ticks left gives 0.0, 7 gives 0.5, and 1 gives about 0.93.
            float ageFraction = 1.0f - (gash.ticksRemaining / (float) GASH_LIFETIME_TICKS);
            drawGash(poseStack, buffer, camPos, gash, ageFraction);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(GreekworshipRenderTypes.aresGlow());
    }

    /**
     * Draws a small gold glow just in front of the caster's right hand, as
     * if their arm is wreathed in heat. The glow pulses over time so it
     * reads as "charging" rather than a flat decal.
     */
    private static void drawReadiedGlow(PoseStack poseStack, VertexConsumer buffer, Vec3 camPos, Entity caster,
            long elapsedTicks) {
        // Forearm position: offset from the caster's center toward their look
        // direction, onto their right side.
        Vec3 center = caster.m_20191_().m_82399_();
        Vec3 look = caster.m_20154_();
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        if (flatLook.m_82556_() < 1.0e-6)
            flatLook = new Vec3(0.0, 0.0, 1.0);
        flatLook = flatLook.m_82541_();
        // Right vector (horizontal, perpendicular to look).
        Vec3 right = flatLook.m_82537_(new Vec3(0.0, 1.0, 0.0));
        if (right.m_82556_() < 1.0e-6)
            right = new Vec3(1.0, 0.0, 0.0);
        right = right.m_82541_();

        // The hand sits 0.35 ahead, 0.30 to the right and 0.10 below the centre of the caster's
        // bounding box.
        Vec3 handPos = center.m_82549_(flatLook.m_82490_(0.35)).m_82549_(right.m_82490_(0.30)).m_82520_(0.0, -0.10, 0.0);

        // Pulse: a sine swell.
        double breathe = 0.60 + 0.40 * Math.sin(elapsedTicks * 0.25);
        // breathe ranges from 0.2 to 1.0, so alpha ranges from 0.58 to 0.90. sin(t*0.25) repeats
        // about every 25 ticks.
        float alpha = (float) (0.50 + 0.40 * breathe);

        // A short glow ribbon along the horizontal look direction.
        Vec3 a = handPos.m_82546_(flatLook.m_82490_(0.20));
        Vec3 b = handPos.m_82549_(flatLook.m_82490_(0.20));
        // Offset the middle slightly sideways so the ribbon isn't a straight
        // line (reads as a flared arm).
        List<Vec3> points = List.of(a, handPos.m_82549_(right.m_82490_(0.06 * breathe)), b);
        // The width factor 0.7 + 0.3*breathe runs from 0.76 to 1.0, giving a half-width of 0.038
        // to 0.05.
        AresVisualUtil.drawRibbon(poseStack, buffer, camPos, points, READIED_HALF_WIDTH * (0.7 + 0.3 * breathe),
                PRIME_GLOW_COLOR, alpha, true);
    }

    /**
     * Draws one gash: {@link #GASH_STRIPE_COUNT} parallel streaks laid along
     * the slash direction (long, thin, and slightly offset across it so
     * they read as a hacked wound rather than a single line), plus fleck
     * sparks that arc outward and fade.
     */
    private static void drawGash(PoseStack poseStack, VertexConsumer buffer, Vec3 camPos, Gash gash,
            float ageFraction) {
        // Fast in, fast out — the flash reads as an instant, not a fade.
        double growth = Math.min(1.0, ageFraction * 4.0);
        // Alpha is 0.95 at age 0, about 0.64 at age 0.5, and about 0.11 at age 13/14. growth
        // reaches full length at age 0.25, roughly 3.5 ticks in.
        float alpha = (float) (1.0 - Math.pow(ageFraction, 1.6)) * 0.95f;
        if (alpha <= 0.02f)
            return;

        // Three parallel streaks along the slash direction.
        for (int i = 0; i < GASH_STRIPE_COUNT; i++) {
            // This centres the stripes on the gash for any count. With 3 stripes and 0.14 spacing
            // the offsets are -0.14, 0 and 0.14.
            double offset = (i - (GASH_STRIPE_COUNT - 1) / 2.0) * GASH_STRIPE_SPACING;
            Vec3 stripeCenter = gash.pos.m_82549_(gash.across.m_82490_(offset));
            double halfLen = (GASH_LENGTH / 2.0) * growth;
            // The two ends shift across in opposite directions by 15% of the offset, plus or minus
            // 0.021 for the outer stripes. This skews the outer stripes, while the middle one
            // stays straight.
            Vec3 start = stripeCenter.m_82546_(gash.forward.m_82490_(halfLen))
                    .m_82549_(gash.across.m_82490_(-offset * 0.15));
            Vec3 mid = stripeCenter;
            Vec3 end = stripeCenter.m_82549_(gash.forward.m_82490_(halfLen)).m_82549_(gash.across.m_82490_(offset * 0.15));
            List<Vec3> stripe = List.of(start, mid, end);
            AresVisualUtil.drawRibbon(poseStack, buffer, camPos, stripe, GASH_HALF_WIDTH, HIT_GLOW_COLOR, alpha, true);
        }

        // Fleck sparks — short streaks that fly out and fade quickly.
        double fleckReach = 0.35 * Math.sin(Math.min(1.0, ageFraction * 1.8) * Math.PI);
        // This is zero at age 0, peaks near age 0.28 and returns to zero from age 1/1.8, about
        // 0.56 (about 7.8 ticks). The early return below therefore also skips flecks on the first
        // frame.
        float fleckAlpha = (float) Math.sin(Math.min(1.0, ageFraction * 1.8) * Math.PI) * 0.80f;
        if (fleckAlpha <= 0.02f)
            return;

        for (Vec3 dir : gash.fleckDirs) {
            Vec3 tip = gash.pos.m_82549_(dir.m_82490_(fleckReach));
            AresVisualUtil.drawGlowSegment(poseStack, buffer, camPos, gash.pos, tip, 0.025, FLECK_COLOR, fleckAlpha);
        }
    }
}
