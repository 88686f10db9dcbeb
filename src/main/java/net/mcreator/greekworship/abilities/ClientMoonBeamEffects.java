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
 * Renders moon beams client-side: a beam line from the source to the impact point with a helix of
 * strands around it, crescent-sparks that spray outward from the beam, and an expanding impact ring
 * on the ground.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientMoonBeamEffects {
	/**
	 * Every beam lives a fixed 12 ticks, unlike lightning, where the caller sets the lifetime.
	 */
	private static final List<ActiveBeam> ACTIVE = new ArrayList<>();
	private static final int LIFETIME_TICKS = 12;
	private static final int RING_SEGMENTS = 24;
	private static final float[] CORE_COLOR = {0.95f, 0.92f, 1.0f};
	private static final float[] GLOW_COLOR = {0.62f, 0.5f, 0.85f};

	private static class ActiveBeam {
		final Vec3 from;
		final Vec3 to;
		final double impactRadius;
		final float chargeFraction;
		int ticksRemaining = LIFETIME_TICKS;

		ActiveBeam(Vec3 from, Vec3 to, double impactRadius, float chargeFraction) {
			this.from = from;
			this.to = to;
			this.impactRadius = impactRadius;
			this.chargeFraction = chargeFraction;
		}
	}

	public static void addBeam(Vec3 from, Vec3 to, double impactRadius, float chargeFraction) {
		ACTIVE.add(new ActiveBeam(from, to, impactRadius, chargeFraction));
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (ACTIVE.isEmpty())
			return;

		Iterator<ActiveBeam> iter = ACTIVE.iterator();
		while (iter.hasNext()) {
			ActiveBeam beam = iter.next();
			beam.ticksRemaining--;
			if (beam.ticksRemaining <= 0)
				iter.remove();
		}
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		if (ACTIVE.isEmpty())
			return;

		Vec3 camPos = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
		VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());

		poseStack.m_85836_();
		poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

		for (ActiveBeam beam : ACTIVE) {
			// Runs from 1.0 down to 1/12. With 6 ticks left it is 0.5.
			float lifeFraction = (float) beam.ticksRemaining / LIFETIME_TICKS;
			drawBeam(poseStack, buffer, beam, lifeFraction);
			drawImpactRing(poseStack, buffer, beam, lifeFraction);
		}

		poseStack.m_85849_();
		bufferSource.m_109912_(RenderType.m_110504_());
	}

	private static void drawBeam(PoseStack poseStack, VertexConsumer buffer, ActiveBeam beam, float lifeFraction) {
		// The central core beam.
		double jitter = 0.02 + 0.05 * beam.chargeFraction;
		// The strand spacing grows with charge: 0.02 at charge 0, 0.07 at charge 1.
		drawJitteredSegment(poseStack, buffer, beam.from, beam.to, lifeFraction, jitter);

		// A helix of glowing strands spiraling around the beam axis.
		drawHelixStrands(poseStack, buffer, beam, lifeFraction);

		// Crescent-shaped sparks flung off the beam, more frequent at higher charge.
		drawCrescentSparks(poseStack, buffer, beam, lifeFraction);
	}

	/**
	 * Two glowing strands wound around the beam axis, using a local frame (beam direction +
	 * two perpendicular axes) and sampling {@code angle = 2*pi*turns*t}, at a radius that grows
	 * with charge. Drawn as line segments; no texture asset.
	 */
	private static void drawHelixStrands(PoseStack poseStack, VertexConsumer buffer, ActiveBeam beam, float lifeFraction) {
		Vec3 dir = beam.to.m_82546_(beam.from);
		double length = dir.m_82553_();
		// A degenerate beam has no axis to wind around.
		if (length < 1.0e-4)
			return;
		dir = dir.m_82541_();

		// Near-vertical beams would cross to almost zero with world up, so the X axis is used
		// instead.
		Vec3 up = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
		Vec3 perpA = dir.m_82537_(up).m_82541_();
		// Crossing dir with perpA gives a third axis at right angles to both, so the helix is
		// circular rather than squashed.
		Vec3 perpB = dir.m_82537_(perpA).m_82541_();

		// At charge 0 this gives radius 0.08, 3 turns and 16 segments. At charge 1 it gives radius
		// 0.3, 7 turns and 40 segments.
		double radius = 0.08 + 0.22 * beam.chargeFraction;
		double turns = 3.0 + 4.0 * beam.chargeFraction;
		int segments = (int) (16 + 24 * beam.chargeFraction);
		// Alpha is scaled between 0.5 and 0.8 by charge, with a fade floor of 0.15.
		float alpha = Math.max(0.15f, lifeFraction) * (0.5f + 0.3f * beam.chargeFraction);

		// Two strands offset by half a turn so they braid rather than overlap.
		for (int strand = 0; strand < 2; strand++) {
			double phase = strand * Math.PI;
			Vec3 prev = null;
			// The bound is inclusive, so segments+1 sample points produce segments line pieces.
			// The first point only seeds prev.
			for (int s = 0; s <= segments; s++) {
				double t = (double) s / segments;
				double angle = phase + t * turns * 2.0 * Math.PI;
				Vec3 axisPoint = beam.from.m_82549_(dir.m_82490_(length * t));
				Vec3 point = axisPoint
						.m_82549_(perpA.m_82490_(Math.cos(angle) * radius))
						.m_82549_(perpB.m_82490_(Math.sin(angle) * radius));
				if (prev != null) {
					Vec3 normal = point.m_82546_(prev).m_82541_();
					putVertex(poseStack, buffer, prev, GLOW_COLOR, alpha, normal);
					putVertex(poseStack, buffer, point, GLOW_COLOR, alpha, normal);
				}
				prev = point;
			}
		}
	}

	/**
	 * Small two-segment "crescent" strokes ejected radially from evenly spaced points along the
	 * beam, drifting outward as the beam fades. Count and spread scale with {@code chargeFraction}.
	 */
	private static void drawCrescentSparks(PoseStack poseStack, VertexConsumer buffer, ActiveBeam beam, float lifeFraction) {
		Vec3 dir = beam.to.m_82546_(beam.from);
		double length = dir.m_82553_();
		if (length < 1.0e-4)
			return;
		dir = dir.m_82541_();

		Vec3 up = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
		Vec3 perpA = dir.m_82537_(up).m_82541_();
		Vec3 perpB = dir.m_82537_(perpA).m_82541_();

		// The count is truncated to an int, from 4 at charge 0 to 12 at charge 1. At charge 0.5 it
		// is 8.
		int sparkCount = (int) (4 + 8 * beam.chargeFraction);
		double flingDistance = 0.25 + 0.6 * beam.chargeFraction;
		float alpha = Math.max(0.1f, lifeFraction) * 0.9f;

		for (int i = 0; i < sparkCount; i++) {
			// The half offset centres each spark in an equal slice and keeps sparks off the ends.
			// With 4 sparks, t is 0.125, 0.375, 0.625 and 0.875.
			double t = (i + 0.5) / sparkCount;
			double angle = (i * 137.5) % 360.0 * Math.PI / 180.0; // golden-angle steps for even spread
			Vec3 axisPoint = beam.from.m_82549_(dir.m_82490_(length * t));
			Vec3 outward = perpA.m_82490_(Math.cos(angle)).m_82549_(perpB.m_82490_(Math.sin(angle)));

			// Fling outward as the beam fades.
			double drift = flingDistance * (1.0 - lifeFraction);
			Vec3 tip = axisPoint.m_82549_(outward.m_82490_(0.05 + drift));
			// The midpoint is half as far out and pushed 0.06 along the beam, so the two strokes
			// bend instead of forming a straight line.
			Vec3 mid = axisPoint.m_82549_(outward.m_82490_(0.05 + drift * 0.5)).m_82549_(dir.m_82490_(0.06));

			// Two-stroke arc (axis -> mid -> tip), drawn as two line segments to read as a curve.
			Vec3 inner = mid.m_82546_(axisPoint).m_82541_();
			putVertex(poseStack, buffer, axisPoint, CORE_COLOR, alpha, inner);
			putVertex(poseStack, buffer, mid, CORE_COLOR, alpha, inner);
			// The midpoint is emitted twice because each vertex pair is a separate segment. The
			// second segment uses the glow colour.
			Vec3 outer = tip.m_82546_(mid).m_82541_();
			putVertex(poseStack, buffer, mid, GLOW_COLOR, alpha, outer);
			putVertex(poseStack, buffer, tip, GLOW_COLOR, alpha * 0.7f, outer);
		}
	}

	/** Small expanding+fading ring on the ground at the impact point. */
	private static void drawImpactRing(PoseStack poseStack, VertexConsumer buffer, ActiveBeam beam, float lifeFraction) {
		double t = 1.0 - lifeFraction;
		// The ring starts at radius 0 and reaches full impactRadius once t >= 1/1.6 = 0.625, which
		// is 4 ticks remaining or fewer. Its alpha has no floor.
		double ringRadius = beam.impactRadius * Math.min(1.0, t * 1.6);
		float alpha = lifeFraction;

		Vec3 prev = null;
		// The inclusive bound makes the last point land on angle 2*pi, back at the first point,
		// which closes the ring.
		for (int s = 0; s <= RING_SEGMENTS; s++) {
			double angle = 2.0 * Math.PI * s / RING_SEGMENTS;
			// The ring lies flat in the horizontal plane, 0.05 above the impact height, whatever
			// the beam's direction.
			Vec3 point = new Vec3(beam.to.f_82479_ + Math.cos(angle) * ringRadius, beam.to.f_82480_ + 0.05, beam.to.f_82481_ + Math.sin(angle) * ringRadius);
			if (prev != null) {
				Vec3 normal = point.m_82546_(prev).m_82541_();
				putVertex(poseStack, buffer, prev, CORE_COLOR, alpha * 0.8f, normal);
				putVertex(poseStack, buffer, point, CORE_COLOR, alpha * 0.8f, normal);
			}
			prev = point;
		}
	}

	/** Three offset strands to give the beam some width/shimmer, mirroring ClientLightningEffects. */
	private static void drawJitteredSegment(PoseStack poseStack, VertexConsumer buffer, Vec3 a, Vec3 b, float lifeFraction, double jitter) {
		Vec3 dir = b.m_82546_(a);
		if (dir.m_82556_() < 1.0e-6)
			return;
		dir = dir.m_82541_();

		Vec3 up = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
		Vec3 perp = dir.m_82537_(up).m_82541_();

		for (int pass = -1; pass <= 1; pass++) {
			Vec3 offset = perp.m_82490_(jitter * pass);
			Vec3 p1 = a.m_82549_(offset);
			Vec3 p2 = b.m_82549_(offset);
			boolean isCore = pass == 0;

			float[] color = isCore ? CORE_COLOR : GLOW_COLOR;
			// The fade floor here is 0.1, lower than the 0.15 used for lightning.
			float alpha = (isCore ? 1.0f : 0.5f) * Math.max(0.1f, lifeFraction);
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
