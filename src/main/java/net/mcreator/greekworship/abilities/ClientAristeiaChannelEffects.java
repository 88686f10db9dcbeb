/*
 * Draws charge and channel visuals around the entities listed by setState. setState fills or
 * clears ACTIVE by entity id. Each client tick spawns ember particles only for charging entries.
 * In the after-particles render stage, each entry gets a three-axis glowing cross whose size,
 * color, opacity and spin depend on progress and phase. The render pass also drops entries whose
 * entity is no longer in the client level.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side channel visuals: procedural particles plus a spinning core
 * drawn with AresVisualUtil segments in RenderLevelStageEvent.
 *
 *  - CHARGING: embers spawn on a sphere that shrinks with progress and
 *    drift inward; the core grows and shifts toward red.
 *  - Otherwise: past 70% (FLARE_THRESHOLD) the core flares up brighter,
 *    larger and tinted toward red.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientAristeiaChannelEffects {
    /**
     * Last progress and phase received for one entity; setState replaces the whole object instead
     * of changing it.
     */
    private static class PhaseState {
        float progress;
        boolean charging;

        PhaseState(float progress, boolean charging) {
            this.progress = progress;
            this.charging = charging;
        }
    }

    /**
     * Keyed by client entity id; shared by the tick handler, the render handler and setState, all
     * on the client thread.
     */
    private static final Map<Integer, PhaseState> ACTIVE = new HashMap<>();
    private static final Random RANDOM = new Random();

    private static final double CHARGE_SPHERE_START_RADIUS = 1.5;
    private static final double CHARGE_SPHERE_END_RADIUS = 0.5;
    private static final double CORE_MAX_ARM_LENGTH = 0.5;
    private static final double CORE_HALF_WIDTH = 0.045;

    private static final float[] COLOR_CORE = {1.0f, 0.85f, 0.4f};
    private static final float[] COLOR_EDGE = {0.9f, 0.15f, 0.08f};

    private static final float FLARE_THRESHOLD = 0.7f;

    /**
     * An inactive or interrupted update removes the entity, so its visuals stop on the next tick
     * and frame.
     */
    public static void setState(int entityId, boolean active, float progress, boolean interrupted, boolean charging) {
        if (!active || interrupted) {
            ACTIVE.remove(entityId);
            return;
        }
        ACTIVE.put(entityId, new PhaseState(progress, charging));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        if (Minecraft.m_91087_().f_91073_ == null) return;

        // Entities not found are skipped here and removed later by the render pass.
        for (Map.Entry<Integer, PhaseState> entry : ACTIVE.entrySet()) {
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entry.getKey());
            if (entity == null) continue;
            PhaseState state = entry.getValue();
            Vec3 center = entity.m_20191_().m_82399_();
            if (state.charging) {
                tickChargingEmbers(center, state.progress);
            }
        }
    }

    /**
     * Embers start on a sphere limited to about 72 degrees above and below the horizontal, and
     * each one moves straight toward the center.
     */
    private static void tickChargingEmbers(Vec3 center, float progress) {
        // Sphere shrinks linearly with progress: 0 gives 1.5 blocks, 0.5 gives 1.0, 1 gives 0.5.
        double sphereRadius = CHARGE_SPHERE_START_RADIUS + (CHARGE_SPHERE_END_RADIUS - CHARGE_SPHERE_START_RADIUS) * progress;
        double inwardSpeed = 0.05 + 0.09 * progress;
        // At progress 0.5 this spawns 4 embers per tick moving inward at 0.095; at 1.0 it spawns 6
        // at 0.14.
        int emberCount = 2 + Math.round(progress * 4);
        for (int i = 0; i < emberCount; i++) {
            double yaw = RANDOM.nextDouble() * Math.PI * 2;
            double pitch = (RANDOM.nextDouble() - 0.5) * Math.PI * 0.8;
            Vec3 offset = new Vec3(Math.cos(yaw) * Math.cos(pitch), Math.sin(pitch), Math.sin(yaw) * Math.cos(pitch)).m_82490_(sphereRadius);
            Vec3 spawnPos = center.m_82549_(offset);
            Vec3 velocity = offset.m_82490_(-1).m_82541_().m_82490_(inwardSpeed);
            Minecraft.m_91087_().f_91073_.m_7106_(ParticleTypes.f_123744_, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
        }
        // Above 0.7 there is a chance of progress minus 0.6 per tick to add a rising particle near
        // the center: 0.3 at progress 0.9, 0.4 at 1.0.
        if (progress > FLARE_THRESHOLD && RANDOM.nextFloat() < progress - 0.6f) {
            Minecraft.m_91087_().f_91073_.m_7106_(ParticleTypes.f_123756_, center.f_82479_ + (RANDOM.nextDouble() - 0.5) * 0.3, center.f_82480_ + (RANDOM.nextDouble() - 0.5) * 0.3, center.f_82481_ + (RANDOM.nextDouble() - 0.5) * 0.3, 0, 0.02, 0);
        }
    }

    /**
     * Queues every core into one glow buffer and flushes it once after the loop.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;
        if (Minecraft.m_91087_().f_91073_ == null) return;
        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        float partialTick = Minecraft.m_91087_().m_91296_();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.aresGlow());
        poseStack.m_85836_();
        // Shifting by minus the camera position lets the segment endpoints below be given in world
        // coordinates.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);
        for (Iterator<Map.Entry<Integer, PhaseState>> it = ACTIVE.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, PhaseState> entry = it.next();
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(entry.getKey());
            // Removing through the iterator is the only safe way to drop entries during this loop.
            if (entity == null) {
                it.remove();
                continue;
            }
            Vec3 center = entity.m_20191_().m_82399_();
            PhaseState state = entry.getValue();
            drawCore(poseStack, buffer, camPos, center, state, partialTick);
        }
        poseStack.m_85849_();
        // Ends the glow render type's batch so the queued segments are drawn in this stage.
        bufferSource.m_109912_(GreekworshipRenderTypes.aresGlow());
    }

    /**
     * Draws three crossing segments through the center: two horizontal arms at right angles that
     * rotate, and one vertical arm.
     */
    private static void drawCore(PoseStack poseStack, VertexConsumer buffer, Vec3 camPos, Vec3 center, PhaseState state, float partialTick) {
        float progress = state.progress;
        double armLength;
        float alpha;
        float[] color;
        double spinSpeed;
        if (state.charging) {
            // While charging, arm length grows from 0.1 at progress 0 to 0.5 at progress 1, and
            // alpha never drops below 0.3.
            armLength = CORE_MAX_ARM_LENGTH * (0.2 + 0.8 * progress);
            alpha = Math.max(0.3f, progress);
            color = lerpColor(COLOR_CORE, COLOR_EDGE, progress);
            spinSpeed = 0.5 + progress;
        } else {
            boolean flaring = progress > FLARE_THRESHOLD;
            // Flaring scales from 0.375 up to 0.5: progress 0.85 gives 0.75 + 0.25 × 0.5 = 0.875,
            // times 0.5 = 0.4375; below the threshold the length is fixed at 0.3.
            armLength = flaring ? CORE_MAX_ARM_LENGTH * (0.75 + 0.25 * ((progress - FLARE_THRESHOLD) / (1.0f - FLARE_THRESHOLD))) : CORE_MAX_ARM_LENGTH * 0.6;
            alpha = flaring ? 1.0f : 0.75f;
            color = flaring ? lerpColor(COLOR_CORE, COLOR_EDGE, 0.6f) : COLOR_CORE;
            spinSpeed = flaring ? 1.6 : 0.6;
        }
        // Rotation follows the system clock, not game ticks, so it keeps running while the game is
        // paused; spinSpeed scales the angle.
        double spin = (System.nanoTime() / 1.0e8 % (Math.PI * 2)) * spinSpeed;
        Vec3 armA = new Vec3(Math.cos(spin), 0, Math.sin(spin)).m_82490_(armLength);
        Vec3 armB = new Vec3(Math.cos(spin + Math.PI / 2), 0, Math.sin(spin + Math.PI / 2)).m_82490_(armLength);
        Vec3 armV = new Vec3(0, armLength, 0);
        AresVisualUtil.drawGlowSegment(poseStack, buffer, camPos, center.m_82546_(armA), center.m_82549_(armA), CORE_HALF_WIDTH, color, alpha);
        AresVisualUtil.drawGlowSegment(poseStack, buffer, camPos, center.m_82546_(armB), center.m_82549_(armB), CORE_HALF_WIDTH, color, alpha);
        AresVisualUtil.drawGlowSegment(poseStack, buffer, camPos, center.m_82546_(armV), center.m_82549_(armV), CORE_HALF_WIDTH, color, alpha);
    }

    /**
     * Clamping t keeps results between the two colors; t = 0.6 gives roughly (0.94, 0.43, 0.21).
     */
    private static float[] lerpColor(float[] a, float[] b, float t) {
        t = Math.max(0, Math.min(1, t));
        return new float[]{
                a[0] + (b[0] - a[0]) * t,
                a[1] + (b[1] - a[1]) * t,
                a[2] + (b[2] - a[2]) * t
        };
    }
}
