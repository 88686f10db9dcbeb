/*
 * Keeps a client-side list of snare nets, ages them once per client tick and draws each living one
 * as line geometry each frame. addNet appends a net. onClientTick counts it down and removes it at
 * zero. onRenderLevelStage reads the same list at the AFTER_PARTICLES stage, turns the ticks left
 * into a fade alpha and passes each net to drawNet. drawNet builds the rings and spokes out of
 * two-vertex lines written by drawLine.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.DoubleUnaryOperator;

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
 * Client-side 3D wireframe net for the Snare ability.
 * Renders concentric rings and radial spokes as world-space lines,
 * fading out towards the end of each net's lifetime.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientSnareNetEffects {

    /**
     * Shared by addNet and both event handlers; a net leaves it only when the tick handler counts
     * it down to zero.
     */
    private static final List<ActiveNet> ACTIVE = new ArrayList<>();

    /**
     * Ring radii are k/3 of the net radius, so for R = 3 the rings sit at 1, 2 and 3 blocks.
     */
    private static final int RING_COUNT = 3;
    /**
     * Spokes are spaced 360/8 = 45 degrees apart.
     */
    private static final int RADIAL_COUNT = 8;
    /**
     * Each ring is drawn as 20 lines joining 21 points, because the last point repeats angle 2π to
     * close the loop.
     */
    private static final int CIRCLE_SEGMENTS = 20;
    /**
     * Extra height at the rim above the base, reached at r = R.
     */
    private static final double DOME_HEIGHT = 0.5;
    /**
     * RGB only; each net supplies its own alpha at draw time.
     */
    private static final float[] NET_COLOR = { 0.85f, 0.9f, 0.8f };

    private static class ActiveNet {
        final Vec3 center;
        final double radius;
        final int totalLifetime;
        int ticksRemaining;

        ActiveNet(Vec3 center, double radius, int lifetimeTicks) {
            this.center = center;
            this.radius = radius;
            // Clamping to 1 keeps the lifetime fraction in the render handler from dividing by
            // zero and gives a zero or negative lifetime one tick.
            this.totalLifetime = Math.max(1, lifetimeTicks);
            this.ticksRemaining = totalLifetime;
        }
    }

    public static void addNet(Vec3 center, double radius, int lifetimeTicks) {
        ACTIVE.add(new ActiveNet(center, radius, lifetimeTicks));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering to one phase makes each client tick age a net once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        Iterator<ActiveNet> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveNet n = it.next();
            n.ticksRemaining--;
            // A net added with lifetime 1 is removed on the first tick after addNet, so it only
            // appears in frames drawn before that tick.
            if (n.ticksRemaining <= 0) it.remove();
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

        for (ActiveNet n : ACTIVE) {
            // With a lifetime of 40 and 20 ticks left, the fraction is 0.5.
            float lifeFraction = (float) n.ticksRemaining / n.totalLifetime;
            // Full alpha while more than 75% of the lifetime remains,
            // then fade linearly to zero over the rest.
            float alpha;
            if (lifeFraction > 0.75f) {
                alpha = 1.0f;
            } else {
                // Continuing the example, 0.5 / 0.75 gives alpha of about 0.667; at 0.75 this
                // formula yields exactly 1, so the fade starts without a jump.
                alpha = Math.max(0, lifeFraction / 0.75f);
            }
            drawNet(poseStack, buffer, n.center, n.radius, alpha);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawNet(PoseStack poseStack, VertexConsumer buffer, Vec3 center,
                                double radius, float alpha) {
        double baseY = center.f_82480_ + 0.05;

        // Height rises linearly with distance from the center:
        // y = baseY + DOME_HEIGHT * (r / R).
        DoubleUnaryOperator heightAt = r ->
            baseY + DOME_HEIGHT * (r / radius);

        // Concentric rings (outer rings sit higher).
        for (int k = 1; k <= RING_COUNT; k++) {
            // For k = 2 and R = 3, r = 2 and y = baseY + 0.5 * 2/3, about baseY + 0.333.
            double r = radius * (k / (double) RING_COUNT);
            double y = heightAt.applyAsDouble(r);
            Vec3 prev = null;
            for (int seg = 0; seg <= CIRCLE_SEGMENTS; seg++) {
                double angle = 2.0 * Math.PI * seg / CIRCLE_SEGMENTS;
                Vec3 p = new Vec3(
                    center.f_82479_ + Math.cos(angle) * r,
                    y,
                    center.f_82481_ + Math.sin(angle) * r);
                // The first point only seeds prev, so 21 points produce 20 lines.
                if (prev != null) {
                    drawLine(poseStack, buffer, prev, p, alpha);
                }
                prev = p;
            }
        }

        // Radial spokes: a straight line from the center at base height
        // up to the rim at each angle.
        for (int i = 0; i < RADIAL_COUNT; i++) {
            double angle = 2.0 * Math.PI * i / RADIAL_COUNT;
            // The rim point's height is baseY + DOME_HEIGHT, the same as the outermost ring, so
            // each spoke ends on that ring.
            Vec3 rim = new Vec3(
                center.f_82479_ + Math.cos(angle) * radius,
                heightAt.applyAsDouble(radius),
                center.f_82481_ + Math.sin(angle) * radius);
            // Every spoke starts at this same point at base height, without the dome offset.
            Vec3 groundCenter = new Vec3(center.f_82479_, baseY, center.f_82481_);
            drawLine(poseStack, buffer, groundCenter, rim, alpha);
        }
    }

    /**
     * Each call writes exactly two vertices, which form one line. Both vertices share NET_COLOR,
     * the given alpha and the line's direction as normal, across which the line shader widens it.
     */
    private static void drawLine(PoseStack poseStack, VertexConsumer buffer, Vec3 a, Vec3 b, float alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        // The line's unit direction from a to b is used as the normal for both vertices.
        Vec3 normal = b.m_82546_(a).m_82541_();
        buffer.m_252986_(matrix, (float) a.f_82479_, (float) a.f_82480_, (float) a.f_82481_)
              .m_85950_(NET_COLOR[0], NET_COLOR[1], NET_COLOR[2], alpha)
              .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
              .m_5752_();
        buffer.m_252986_(matrix, (float) b.f_82479_, (float) b.f_82480_, (float) b.f_82481_)
              .m_85950_(NET_COLOR[0], NET_COLOR[1], NET_COLOR[2], alpha)
              .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
              .m_5752_();
    }
}
