/*
 * Draws a fading trail behind tracked entities on the client. `track` registers an entity id with
 * a tick budget. Each client tick appends that entity's position to a bounded history, and each
 * render pass draws the history as segments that grow brighter toward the newest point. The
 * `ACTIVE` map is shared by both handlers. An entry leaves it at once if the budget runs out while
 * the entity is still present; otherwise, once the entity is gone, its trail shrinks by one point
 * per tick before the entry is removed.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientArtemisArrowTrailEffects {

    /**
     * At one point per tick, the trail covers at most 14 ticks of movement, which is 13 drawn
     * segments.
     */
    private static final int MAX_HISTORY_POINTS = 14;
    /**
     * Sideways distance, in blocks, between the core line and each glow line beside it in
     * `drawSegment`.
     */
    private static final double JITTER_OFFSET = 0.02;

    private static final float[] CORE_COLOR = {0.93f, 0.96f, 1.0f};
    private static final float[] GLOW_COLOR = {0.65f, 0.78f, 0.95f};

    /**
     * `history` is kept oldest first: new points go on the end and are trimmed from the front.
     * `ticksRemaining` drops by one on every client tick.
     */
    private static class TrackedArrow {
        final Deque<Vec3> history = new ArrayDeque<>();
        int ticksRemaining;

        TrackedArrow(int maxTrackTicks) {
            this.ticksRemaining = maxTrackTicks;
        }
    }

    /**
     * Keyed by entity id. `LinkedHashMap` keeps registration order for drawing. Calling `track`
     * again with the same id replaces the entry and throws away its existing history.
     */
    private static final Map<Integer, TrackedArrow> ACTIVE = new LinkedHashMap<>();

    public static void track(int entityId, int maxTrackTicks) {
        ACTIVE.put(entityId, new TrackedArrow(maxTrackTicks));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Iterator<Map.Entry<Integer, TrackedArrow>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TrackedArrow> entry = iterator.next();
            TrackedArrow tracked = entry.getValue();

            // The countdown comes before the check, so a budget of N records at most N-1 points,
            // and a budget of 1 or less records none.
            tracked.ticksRemaining--;

            // Without a client level the entity counts as gone, so its trail drains instead of
            // growing.
            Entity entity = level != null ? level.m_6815_(entry.getKey()) : null;
            if (tracked.ticksRemaining > 0 && entity != null && !entity.m_213877_()) {
                tracked.history.addLast(entity.m_20182_());
                // Dropping from the front removes the oldest point and holds the history at
                // `MAX_HISTORY_POINTS`.
                while (tracked.history.size() > MAX_HISTORY_POINTS) {
                    tracked.history.pollFirst();
                }
                continue;
            }

            // Tracking time ran out while the arrow is still alive: drop it at once.
            if (entity != null && !entity.m_213877_()) {
                iterator.remove();
                continue;
            }

            // Arrow gone: let the trail shrink one point per tick before removal.
            if (tracked.history.isEmpty()) {
                // The entry is removed on the tick after the last point is polled, so a full
                // 14-point trail lingers for 15 ticks, and it is drawn only while at least two
                // points remain.
                iterator.remove();
            } else {
                tracked.history.pollFirst();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource =
                Minecraft.m_91087_().m_91269_().m_110104_();
        // The same render type is flushed at the end of this handler. Vertices go in pairs, one
        // pair per segment.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();
        // Shifting by minus the camera position lets the points below stay in world coordinates.
        // The push/pop pair restores the pose afterwards.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        for (TrackedArrow tracked : ACTIVE.values()) {
            drawHistory(poseStack, buffer, tracked.history);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    private static void drawHistory(PoseStack poseStack, VertexConsumer buffer, Deque<Vec3> history) {
        if (history.size() < 2) return;

        // The array keeps the deque's order, oldest first, so a higher index means newer.
        Vec3[] points = history.toArray(new Vec3[0]);
        int segments = points.length - 1;
        for (int i = 0; i < segments; i++) {
            // With 5 points (4 segments), brightness runs 0.25, 0.5, 0.75, 1.0, so the newest
            // segment is at full strength.
            float brightness = (float) (i + 1) / segments;
            drawSegment(poseStack, buffer, points[i], points[i + 1], brightness);
        }
    }

    private static void drawSegment(PoseStack poseStack, VertexConsumer buffer, Vec3 a, Vec3 b, float brightness) {
        Vec3 dir = b.m_82546_(a);
        // Skips segments shorter than 0.001 blocks (squared length under 1e-6), which also avoids
        // normalising a zero vector.
        if (dir.m_82556_() < 1.0e-6) return;
        dir = dir.m_82541_();

        // For a nearly vertical direction, a cross product with the Y axis would be close to zero,
        // so the X axis is used as the reference instead.
        Vec3 up = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 perp = dir.m_82537_(up).m_82541_();

        // Three parallel lines: a bright core flanked by two dimmer glow lines.
        for (int pass = -1; pass <= 1; pass++) {
            Vec3 offset = perp.m_82490_(JITTER_OFFSET * pass);
            Vec3 fromPt = a.m_82549_(offset);
            Vec3 toPt = b.m_82549_(offset);

            boolean isCore = pass == 0;
            float[] color = isCore ? CORE_COLOR : GLOW_COLOR;
            // Brightness is floored at 0.08 so old segments never vanish completely. For example,
            // brightness 0.25 gives a core alpha of 0.225 and a glow alpha of 0.1125.
            float alpha = (isCore ? 0.90f : 0.45f) * Math.max(0.08f, brightness);
            putVertex(poseStack, buffer, fromPt, color, alpha, dir);
            putVertex(poseStack, buffer, toPt, color, alpha, dir);
        }
    }

    /** The line shader widens a segment across its normal, so {@code normal} is the segment's unit direction. */
    private static void putVertex(PoseStack poseStack, VertexConsumer buffer, Vec3 pos, float[] color, float alpha, Vec3 normal) {
        // Both matrices are taken from the current top of the pose stack, which already includes
        // the camera offset.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        buffer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(color[0], color[1], color[2], alpha)
                .m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_)
                .m_5752_();
    }
}
