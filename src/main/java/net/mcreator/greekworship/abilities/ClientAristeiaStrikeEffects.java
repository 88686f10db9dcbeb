package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
 * Client-only visual + particle state for an Aristeia lightning strike.
 *
 * <ul>
 *   <li>{@link #addStrike} registers a strike with its arc points and a
 *       lifetime in ticks.
 *   <li>The lifetime is decremented on the client tick. The ribbon render
 *       fades linearly toward zero alpha so the strike dissipates smoothly.
 *   <li>Embers spawn once per strike.
 * </ul>
 *
 * <h3>What renders</h3>
 * <ol>
 *   <li>A jagged ribbon at the given arc points.</li>
 *   <li>A thin shockwave ring at the impact point, expanding outward and
 *       fading.</li>
 * </ol>
 * <h3>Particles</h3>
 * <ul>
 *   <li>An ember at every 2nd arc point.</li>
 *   <li>A plume and a radial burst at the impact point.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientAristeiaStrikeEffects {

    /**
     * Shared by addStrike and both event handlers. It is an unsynchronised ArrayList walked by
     * iterators, so addStrike has to run on the same thread as the client tick and render events.
     */
    private static final List<ActiveStrike> ACTIVE = new ArrayList<>();

    /** Colours for the three passes (core / glow / trail). */
    private static final float[] CORE_COLOR  = { 1.00f, 0.97f, 0.85f };
    private static final float[] GLOW_COLOR  = { 0.95f, 0.25f, 0.08f };
    private static final float[] TRAIL_COLOR = { 0.85f, 0.35f, 0.10f };

    private static final double CORE_HALF_WIDTH = 0.07;
    private static final double GLOW_HALF_WIDTH = 0.26;
    private static final double TRAIL_HALF_WIDTH = 0.15;

    /** Number of trailing copies phased behind the live strike for the
     *  first {@link #TRAIL_LIFETIME_FRACTION} of its life. */
    private static final int TRAIL_COPIES = 3;
    /** Fraction of total lifetime during which the trail remains visible. */
    private static final float TRAIL_LIFETIME_FRACTION = 0.40f;

    /** Radius the shockwave ring expands to by the end of the strike. */
    private static final double SHOCKWAVE_MAX_RADIUS = 1.6;

    private static class ActiveStrike {
        final List<Vec3> arcPoints;
        final int totalLifetime;
        int ticksRemaining;
        boolean particlesSpawned;

        ActiveStrike(List<Vec3> arcPoints, int lifetimeTicks) {
            // The list is kept as given, not copied. Element 0 is the origin and the last element
            // is the impact point.
            this.arcPoints = arcPoints;
            // Clamped so lifeFraction never divides by zero. A lifetime of 0 or less still gives a
            // one-tick strike.
            this.totalLifetime = Math.max(1, lifetimeTicks);
            this.ticksRemaining = totalLifetime;
        }
    }

    /* ---------- API ---------- */

    public static void addStrike(List<Vec3> arcPoints, int lifetimeTicks) {
        // The arc list must hold at least one point. Only spawnEmbers checks for an empty list;
        // both render helpers index it directly.
        ACTIVE.add(new ActiveStrike(arcPoints, lifetimeTicks));
    }

    /* ---------- Tick: particles + expiry ---------- */

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<ActiveStrike> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveStrike strike = it.next();
            // Embers come on the first client tick after the strike is added, and never again.
            if (!strike.particlesSpawned) {
                spawnEmbers(strike.arcPoints);
                strike.particlesSpawned = true;
            }
            // The decrement comes after the ember spawn, so even a one-tick strike gets its
            // particles before it is removed.
            strike.ticksRemaining--;
            if (strike.ticksRemaining <= 0) {
                it.remove();
            }
        }
    }

    private static void spawnEmbers(List<Vec3> arcPoints) {
        // If this returns early, the caller still marks the particles as spawned, so they are
        // never retried.
        if (Minecraft.m_91087_().f_91073_ == null || arcPoints.isEmpty()) return;
        // Embers along the arc — every 2nd point to keep the particle count down.
        for (int i = 0; i < arcPoints.size(); i += 2) {
            Vec3 p = arcPoints.get(i);
            Minecraft.m_91087_().f_91073_.m_7106_(
                    ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 0.0, 0.01, 0.0);
        }
        // Impact plume at the final arc point.
        Vec3 impact = arcPoints.get(arcPoints.size() - 1);
        Minecraft.m_91087_().f_91073_.m_7106_(
                ParticleTypes.f_123756_, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                0.0, 0.03, 0.0);
        // Radial spark burst at the impact.
        for (int i = 0; i < 10; i++) {
            // Each spark gets a random horizontal heading, a horizontal speed of 0.05 to 0.13 and
            // a fixed upward speed of 0.05.
            double a = Math.random() * Math.PI * 2.0;
            double r = 0.05 + Math.random() * 0.08;
            Minecraft.m_91087_().f_91073_.m_7106_(
                    ParticleTypes.f_123756_,
                    impact.f_82479_, impact.f_82480_, impact.f_82481_,
                    Math.cos(a) * r, 0.05, Math.sin(a) * r);
        }
    }

    /* ---------- Rendering ---------- */

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Without this check the strike would be drawn once for every stage the event fires in.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource =
                Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.aresGlow());

        poseStack.m_85836_();
        // Arc points are in world space. Shifting by minus the camera position makes them
        // camera-relative.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveStrike strike : ACTIVE) {
            // Rendered strikes always have ticksRemaining from totalLifetime down to 1. With a
            // lifetime of 10, lifeFraction goes 1.0, 0.9 … 0.1 and never reaches 0.
            float lifeFraction = (float) strike.ticksRemaining / strike.totalLifetime;
            float ageFraction = 1f - lifeFraction;

            // Draw order is trail, then glow, then core, so the core is laid over the wider
            // passes.
            drawMotionTrail(poseStack, buffer, camPos, strike.arcPoints, ageFraction);

            AresVisualUtil.drawRibbon(poseStack, buffer, camPos, strike.arcPoints,
                    GLOW_HALF_WIDTH, GLOW_COLOR, lifeFraction * 0.8f, true);

            AresVisualUtil.drawRibbon(poseStack, buffer, camPos, strike.arcPoints,
                    CORE_HALF_WIDTH, CORE_COLOR, lifeFraction, true);

            drawShockwave(poseStack, buffer, camPos, strike.arcPoints, ageFraction);
        }

        poseStack.m_85849_();
        // All strikes share one buffer, which is flushed once after the loop.
        bufferSource.m_109912_(GreekworshipRenderTypes.aresGlow());
    }

    /**
     * Render a short trail of fainter ghost ribbons for the first
     * {@link #TRAIL_LIFETIME_FRACTION} of the strike's life. Each ghost is
     * built by pulling the arc points toward the strike's origin.
     */
    private static void drawMotionTrail(PoseStack poseStack, VertexConsumer buffer,
                                         Vec3 camPos, List<Vec3> arcPoints, float ageFraction) {
        // With TRAIL_LIFETIME_FRACTION = 0.40, the trail only shows while ageFraction is 0.40 or
        // less.
        if (ageFraction > TRAIL_LIFETIME_FRACTION) return;
        Vec3 origin = arcPoints.get(0);
        for (int k = 1; k <= TRAIL_COPIES; k++) {
            // Ghost k is pulled k × 8% of the way toward the origin, giving 8%, 16% and 24%.
            double scale = 0.08 * k;
            // At age 0 the ghosts' alphas are 0.375, 0.25 and 0.125. At age 0.2 each is halved.
            float alphaScale = (1.0f - ageFraction / TRAIL_LIFETIME_FRACTION)
                    * (1f - (float) k / (TRAIL_COPIES + 1)) * 0.5f;
            if (alphaScale <= 0.02f) continue;
            List<Vec3> ghost = new ArrayList<>(arcPoints.size());
            for (Vec3 p : arcPoints) {
                // This is p + (origin − p) × scale. The origin point itself never moves.
                Vec3 pulled = p.m_82549_(origin.m_82546_(p).m_82490_(scale));
                ghost.add(pulled);
            }
            AresVisualUtil.drawRibbon(poseStack, buffer, camPos, ghost,
                    TRAIL_HALF_WIDTH, TRAIL_COLOR, alphaScale, true);
        }
    }

    /**
     * Thin ring at the impact point that expands and fades with the
     * strike's age. Rendered in the glow colour.
     */
    private static void drawShockwave(PoseStack poseStack, VertexConsumer buffer,
                                       Vec3 camPos, List<Vec3> arcPoints, float ageFraction) {
        Vec3 impact = arcPoints.get(arcPoints.size() - 1);
        // The radius grows from 0 but stays short of 1.6, because ageFraction peaks at (total − 1)
        // / total.
        double radius = SHOCKWAVE_MAX_RADIUS * ageFraction;
        float alpha = (1f - ageFraction) * 0.55f;
        AresVisualUtil.drawRing(poseStack, buffer, camPos,
                impact, radius, 0.05, 0.0, 0.05, GLOW_COLOR, alpha);
    }
}
