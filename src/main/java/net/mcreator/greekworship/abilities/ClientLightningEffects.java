/*
 * Keeps a client-side list of lightning bolts, each a set of polylines with a tick lifetime, added
 * through addBolt. At the end of each client tick, every bolt's countdown drops by one, and the
 * bolt is removed once the countdown reaches zero. In the after-particles render stage, each live
 * bolt is drawn in world space. The pose stack is shifted by the negative camera position, each
 * polyline is split into segments, and each segment becomes three offset line strands whose alpha
 * follows the bolt's remaining life fraction.
 */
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
 * Renders lightning bolts as jagged polylines. Each segment is drawn as three parallel lines
 * (a pale core and two blue glow strands) that fade out over the bolt's lifetime.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientLightningEffects {
	/**
	 * Shared by addBolt, the tick handler and the renderer; a bolt stays here until its countdown
	 * reaches zero.
	 */
	private static final List<ActiveBolt> ACTIVE = new ArrayList<>();
	/**
	 * Sideways distance, in world units, between the core strand and each glow strand.
	 */
	private static final double JITTER_OFFSET = 0.035;
	private static final float[] CORE_COLOR = {0.88f, 0.92f, 1.0f};
	private static final float[] GLOW_COLOR = {0.45f, 0.55f, 1.0f};

	private static class ActiveBolt {
		final List<List<Vec3>> polylines;
		final int totalLifetime;
		int ticksRemaining;

		ActiveBolt(List<List<Vec3>> polylines, int lifetimeTicks) {
			this.polylines = polylines;
			// Clamping to at least 1 keeps the life-fraction division from dividing by zero, and
			// lets a zero or negative lifetime still show for one tick.
			this.totalLifetime = Math.max(1, lifetimeTicks);
			this.ticksRemaining = this.totalLifetime;
		}
	}

	public static void addBolt(List<List<Vec3>> polylines, int lifetimeTicks) {
		ACTIVE.add(new ActiveBolt(polylines, lifetimeTicks));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Counting only the END phase makes each bolt lose exactly one tick per client tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (ACTIVE.isEmpty())
			return;

		// Iterator removal prunes expired bolts without a ConcurrentModificationException; a
		// 3-tick bolt is removed on its third tick.
		Iterator<ActiveBolt> iter = ACTIVE.iterator();
		while (iter.hasNext()) {
			ActiveBolt bolt = iter.next();
			bolt.ticksRemaining--;
			if (bolt.ticksRemaining <= 0)
				iter.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		if (ACTIVE.isEmpty())
			return;

		// Translating by the negative camera position turns the world-space bolt points into
		// camera-relative ones.
		Vec3 camPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
		VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

		// The push and pop keep the camera translation from leaking into later rendering.
		poseStack.m_85836_();
		poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

		for (ActiveBolt bolt : ACTIVE) {
			// For example, a 10-tick bolt with 4 ticks left draws at 0.4.
			float lifeFraction = (float) bolt.ticksRemaining / bolt.totalLifetime;
			for (List<Vec3> polyline : bolt.polylines) {
				drawPolyline(poseStack, buffer, polyline, lifeFraction);
			}
		}

		poseStack.m_85849_();
		// Flushing the line render type draws the batch now, at this stage.
		bufferSource.m_109912_(RenderType.m_110504_());
	}

	private static void drawPolyline(PoseStack poseStack, VertexConsumer buffer, List<Vec3> points, float lifeFraction) {
		// A polyline with fewer than two points produces no segments.
		for (int i = 0; i < points.size() - 1; i++) {
			drawSegment(poseStack, buffer, points.get(i), points.get(i + 1), lifeFraction);
		}
	}

	private static void drawSegment(PoseStack poseStack, VertexConsumer buffer, Vec3 a, Vec3 b, float lifeFraction) {
		Vec3 dir = b.m_82546_(a);
		// Near-zero segments are skipped, since normalizing a zero vector gives no usable
		// direction or normal.
		if (dir.m_82556_() < 1.0e-6)
			return;
		dir = dir.m_82541_();

		// The helper axis must not be parallel to dir, or the cross product would collapse to
		// zero.
		Vec3 up = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
		Vec3 perp = dir.m_82537_(up).m_82541_();

		// Three parallel strands (core in the middle, glow on each side) to give the bolt some width.
		for (int pass = -1; pass <= 1; pass++) {
			Vec3 offset = perp.m_82490_(JITTER_OFFSET * pass);
			Vec3 p1 = a.m_82549_(offset);
			Vec3 p2 = b.m_82549_(offset);
			boolean isCore = pass == 0;

			float[] color = isCore ? CORE_COLOR : GLOW_COLOR;
			// The core starts at alpha 1 and the glow at 0.5, both scaled by the life fraction
			// floored at 0.15; at life 0.1, the glow alpha is 0.5 × 0.15 = 0.075.
			float alpha = (isCore ? 1.0f : 0.5f) * Math.max(0.15f, lifeFraction);
			putVertex(poseStack, buffer, p1, color, alpha, dir);
			putVertex(poseStack, buffer, p2, color, alpha, dir);
		}
	}

	/** The line shader widens a segment across its normal, so {@code normal} is the segment's unit direction. */
	private static void putVertex(PoseStack poseStack, VertexConsumer buffer, Vec3 pos, float[] color, float alpha, Vec3 normal) {
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
		buffer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_).m_85950_(color[0], color[1], color[2], alpha)
				.m_252939_(normalMatrix, (float) normal.f_82479_, (float) normal.f_82480_, (float) normal.f_82481_).m_5752_();
	}
}
