/*
 * Keeps a list of timed ground zones on the client. `spawnZone` adds a zone. Each client tick ages
 * every zone, removes it when it reaches its duration, and sends particles drifting up inside it.
 * Each render pass draws two dashed rings per zone that rotate in opposite directions. Ring colour
 * moves from purple toward gold at the start of each phase period, and alpha fades over the zone's
 * last 20 ticks. The `ACTIVE` list is shared by the tick and render handlers.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client-side effect for an active Bacchanalia zone: pulsing purple/gold
 * dashed rings on the ground at the zone boundary that fade out near the
 * end of the zone's duration, plus particles drifting up through the circle.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientBacchanaliaZoneEffects {

    /**
     * Only `onClientTick` advances `ticksAlive`; the render pass reads it for the fade and the
     * pulse.
     */
    private static class ActiveZone {
        final Vec3 center;
        final double radius;
        final long durationTicks;
        /**
         * `pulseAmount` takes the remainder of and divides by this value, so it must be positive.
         */
        final long phaseTicks;
        long ticksAlive = 0;

        ActiveZone(Vec3 center, double radius, long durationTicks, long phaseTicks) {
            this.center = center;
            this.radius = radius;
            this.durationTicks = durationTicks;
            this.phaseTicks = phaseTicks;
        }
    }

    private static final List<ActiveZone> ACTIVE = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private static final int SEGMENTS = 40;
    private static final double RING_THICKNESS = 0.35;
    /**
     * Used as a divisor, not subtracted: a zone of radius 11 gets an inner ring of radius 10.
     */
    private static final double INNER_RING_INSET = 1.1; // second ring inside boundary

    private static final float[] COLOR_BASE = {0.42f, 0.06f, 0.50f};
    private static final float[] COLOR_PULSE = {0.95f, 0.78f, 0.20f};
    /**
     * Alpha falls linearly to zero over the last 20 ticks of a zone's life.
     */
    private static final long FADE_OUT_TICKS = 20L;

    public static void spawnZone(double x, double y, double z, double radius, long durationTicks, long phaseTicks) {
        ACTIVE.add(new ActiveZone(new Vec3(x, y, z), radius, durationTicks, phaseTicks));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        // Without a level, zones neither age nor emit particles, so their lifetimes pause.
        if (Minecraft.m_91087_().f_91073_ == null) return;

        Iterator<ActiveZone> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveZone zone = it.next();
            // The count rises before the check, so a zone of duration D is removed on its D-th
            // tick, and a duration of 1 or less removes it on the first tick.
            zone.ticksAlive++;
            if (zone.ticksAlive >= zone.durationTicks) {
                it.remove();
                continue;
            }

            // Drift a couple of particles up through the zone interior every other tick.
            if (zone.ticksAlive % 2L == 0L) {
                for (int i = 0; i < 2; i++) {
                    double angle = RANDOM.nextDouble() * Math.PI * 2.0;
                    // Taking the square root of a uniform value spreads points evenly over the
                    // disc's area rather than bunching them near the centre.
                    double distance = Math.sqrt(RANDOM.nextDouble()) * zone.radius;
                    double px = zone.center.f_82479_ + Math.cos(angle) * distance;
                    double pz = zone.center.f_82481_ + Math.sin(angle) * distance;
                    Minecraft.m_91087_().f_91073_.m_7106_(ParticleTypes.f_123771_,
                            px, zone.center.f_82480_ + 0.1, pz, 0.0, 0.02, 0.0);
                }
            }
        }
    }

    private static float pulseAmount(ActiveZone zone) {
        // With `phaseTicks` 30 and `ticksAlive` 35: `intoPhase` is 5, progress is 0.167 and pulse
        // is 0.5. Pulse reaches 0 after a third of the phase and stays there until the next phase
        // begins.
        long intoPhase = zone.ticksAlive % zone.phaseTicks;
        float progress = (float) intoPhase / zone.phaseTicks;
        return Math.max(0f, 1f - progress * 3f);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource =
                Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.smokeDisc());

        poseStack.m_85836_();
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (ActiveZone zone : ACTIVE) {
            drawZone(poseStack, buffer, zone);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(GreekworshipRenderTypes.smokeDisc());
    }

    private static void drawZone(PoseStack poseStack, VertexConsumer buffer, ActiveZone zone) {
        float alpha = 0.55f;
        long remaining = zone.durationTicks - zone.ticksAlive;
        if (remaining < FADE_OUT_TICKS) {
            // With 10 ticks remaining, alpha becomes 0.55 × 10/20 = 0.275.
            alpha *= (float) remaining / FADE_OUT_TICKS;
        }
        if (alpha <= 0.01f) return;

        float pulse = pulseAmount(zone);
        float[] color = lerpColor(COLOR_BASE, COLOR_PULSE, pulse);

        // Two rings (outer boundary + inner echo) that slowly rotate opposite to each other.
        double rotation = (System.nanoTime() / 200_000_000.0) % (Math.PI * 2.0);
        drawRing(poseStack, buffer, zone.center, zone.radius, rotation, color, alpha);
        drawRing(poseStack, buffer, zone.center, zone.radius / INNER_RING_INSET, -rotation * 1.4, color, alpha * 0.8f);
    }

    private static void drawRing(PoseStack poseStack, VertexConsumer buffer, Vec3 center,
                                  double radius, double rotation, float[] color, float alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // The ring lies flat, 0.08 blocks above the centre's height.
        float y = (float) center.f_82480_ + 0.08f;

        double outerRadius = radius;
        // Clamped at zero so that zones narrower than the ring thickness don't get a negative
        // inner radius.
        double innerRadius = Math.max(0.0, radius - RING_THICKNESS);

        // Dash pattern: runs of three segments alternate between full and faint alpha.
        for (int s = 0; s <= SEGMENTS; s++) {
            // Integer division groups indices 0–2 as full, 3–5 as faint, 6–8 as full, and so on.
            // Faint runs get 15% of the alpha.
            boolean dashOn = ((s / 3) % 2 == 0);
            float segAlpha = dashOn ? alpha : alpha * 0.15f;

            double angle = rotation + (Math.PI * 2.0 * s / SEGMENTS);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);

            float xOuter = (float) center.f_82479_ + cos * (float) outerRadius;
            float zOuter = (float) center.f_82481_ + sin * (float) outerRadius;
            float xInner = (float) center.f_82479_ + cos * (float) innerRadius;
            float zInner = (float) center.f_82481_ + sin * (float) innerRadius;

            buffer.m_252986_(matrix, xOuter, y, zOuter)
                    .m_85950_(color[0], color[1], color[2], segAlpha)
                    .m_5752_();
            buffer.m_252986_(matrix, xInner, y, zInner)
                    .m_85950_(color[0], color[1], color[2], segAlpha)
                    .m_5752_();
        }
    }

    private static float[] lerpColor(float[] a, float[] b, float t) {
        // Clamping `t` keeps the result between the two colours instead of going past either one.
        t = Math.max(0f, Math.min(1f, t));
        return new float[] {
                a[0] + (b[0] - a[0]) * t,
                a[1] + (b[1] - a[1]) * t,
                a[2] + (b[2] - a[2]) * t
        };
    }
}
