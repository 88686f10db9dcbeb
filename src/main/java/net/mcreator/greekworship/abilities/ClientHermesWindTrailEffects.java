/*
 * Keeps a per-player countdown of wind-trail ticks and, while a countdown is live, draws glowing
 * streaks behind that player every frame. addWindTrail starts a countdown, the client tick handler
 * decrements it and drops expired entries, and the render handler draws each tracked player who is
 * loaded in the client level as an AbstractClientPlayer. Each player gets a ring of streaks around
 * chest height; each streak is a wobbling polyline whose segments are drawn as three stacked
 * stripes that fade with distance behind the player.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientHermesWindTrailEffects {
   private static final Map<UUID, Integer> ACTIVE = new HashMap<>();
   // How many parallel streaks trail behind the player.
   private static final int STREAK_COUNT = 5;
   // How far behind the player each streak extends (in blocks).
   private static final double STREAK_LENGTH = 1.6;
   private static final int STREAK_SEGMENTS = 6;
   // Offset of the streak bundle around the player's motion direction.
   private static final double RING_RADIUS = 0.28;
   // Small sideways wobble so the streaks don't look laser-perfect.
   private static final double WOBBLE_AMOUNT = 0.12;
   private static final double WOBBLE_SPEED = 0.35;
   // Offset between the stacked lines of each streak.
   private static final double JITTER_OFFSET = 0.03;
   private static final float[] CORE_COLOR = new float[]{1.0F, 0.96F, 0.8F};
   private static final float[] GLOW_COLOR = new float[]{0.95F, 0.78F, 0.35F};

   public static void addWindTrail(UUID playerUuid, int durationTicks) {
      // put replaces any existing countdown, so calling again restarts the trail rather than
      // extending it; a duration of 1 or less is removed at the next tick end.
      ACTIVE.put(playerUuid, durationTicks);
   }

   @SubscribeEvent
   public static void onClientTick(TickEvent.ClientTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (!ACTIVE.isEmpty()) {
            Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator();

            while (it.hasNext()) {
               Map.Entry<UUID, Integer> e = it.next();
               // A value of 3 survives two tick ends (becoming 2, then 1) and is removed at the
               // third.
               int next = e.getValue() - 1;
               if (next <= 0) {
                  // Removing through the iterator avoids a ConcurrentModificationException while
                  // walking the entry set.
                  it.remove();
               } else {
                  e.setValue(next);
               }
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderLevelStage(RenderLevelStageEvent event) {
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
         if (!ACTIVE.isEmpty()) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no world loaded nothing is drawn, but countdowns keep running in the tick
            // handler.
            if (level != null) {
               Vec3 cam = event.getCamera().m_90583_();
               PoseStack poseStack = event.getPoseStack();
               // Adding the partial tick makes time advance smoothly between ticks, so the wobble
               // animates per frame rather than in tick-sized steps.
               double time = level.m_46467_() + event.getPartialTick();
               MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
               VertexConsumer consumer = buffer.m_6299_(RenderType.m_110504_());
               poseStack.m_85836_();
               // Translating by the negated camera position lets every vertex below be given in
               // world coordinates.
               poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

               for (UUID uuid : ACTIVE.keySet()) {
                  // Players not currently loaded give no match and fail the instanceof check, so
                  // they are skipped while their countdown still runs.
                  Player player = level.m_46003_(uuid);
                  if (player instanceof AbstractClientPlayer) {
                     drawWindTrails(poseStack, consumer, player, time);
                  }
               }

               poseStack.m_85849_();
               buffer.m_109912_(RenderType.m_110504_());
            }
         }
      }
   }

   private static void drawWindTrails(PoseStack poseStack, VertexConsumer consumer, Player player, double time) {
      // Use the player's actual motion. If they're barely moving, fall back to
      // the look direction so streaks still hang behind them.
      Vec3 velocity = player.m_20184_();
      // Despite the name this points along the motion; drawStreak subtracts it to place points
      // behind the player. The squared-length threshold of 0.01 means a speed under 0.1 blocks per
      // tick uses the look direction instead.
      Vec3 backward = velocity.m_82556_() > 0.01 ? velocity.m_82541_() : player.m_20154_().m_82541_();
      Vec3 upRef = new Vec3(0.0, 1.0, 0.0);
      Vec3 sideways = backward.m_82537_(upRef);
      // Moving straight up or down makes the cross product with world up vanish, so a fixed
      // horizontal axis is used instead.
      if (sideways.m_82556_() < 1.0E-6) {
         sideways = new Vec3(1.0, 0.0, 0.0);
      }

      sideways = sideways.m_82541_();
      // Together with backward this gives two unit axes perpendicular to the motion, spanning the
      // plane of the streak ring.
      Vec3 upward = sideways.m_82537_(backward).m_82541_();
      Vec3 chestCenter = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.5, 0.0);

      for (int i = 0; i < STREAK_COUNT; i++) {
         // Five streaks sit 72 degrees apart on a circle of radius 0.28; for i = 0 the offset is
         // 0.28 purely along sideways.
         double theta = 2.0 * Math.PI * i / STREAK_COUNT;
         Vec3 ringOffset = sideways.m_82490_(Math.cos(theta) * RING_RADIUS).m_82549_(upward.m_82490_(Math.sin(theta) * RING_RADIUS));
         // Staggered phases keep the streaks from swaying in unison.
         double phase = i * 1.7;
         drawStreak(poseStack, consumer, chestCenter.m_82549_(ringOffset), backward, sideways, upward, time, phase);
      }
   }

   private static void drawStreak(PoseStack poseStack, VertexConsumer consumer, Vec3 start, Vec3 backward, Vec3 sideways, Vec3 upward, double time, double phase) {
      Vec3[] points = new Vec3[STREAK_SEGMENTS + 1];

      for (int i = 0; i <= STREAK_SEGMENTS; i++) {
         double t = i / (double)STREAK_SEGMENTS;
         // Scaling by t keeps the wobble zero at the start of a streak and up to 0.12 blocks at
         // its tail.
         double waveAmount = Math.sin(time * WOBBLE_SPEED + phase + t * 4.0) * WOBBLE_AMOUNT * t;
         points[i] = start.m_82546_(backward.m_82490_(t * STREAK_LENGTH)).m_82549_(sideways.m_82490_(waveAmount));
      }

      for (int i = 0; i < STREAK_SEGMENTS; i++) {
         // Alpha falls from 1 on the first segment to 1/6 on the last (i = 5).
         double alpha = 1.0 - i / (double)STREAK_SEGMENTS;
         drawJitteredSegment(poseStack, consumer, points[i], points[i + 1], upward, (float)alpha);
      }
   }

   private static void drawJitteredSegment(PoseStack poseStack, VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 upward, float fade) {
      Vec3 direction = b.m_82546_(a).m_82541_();
      // Stripes sit at -0.03, 0 and +0.03 along upward; the middle one uses the core color at 0.9
      // times fade, the outer two the glow color at 0.45 times fade.
      for (int stripe = -1; stripe <= 1; stripe++) {
         Vec3 offset = upward.m_82490_(JITTER_OFFSET * stripe);
         Vec3 stripeA = a.m_82549_(offset);
         Vec3 stripeB = b.m_82549_(offset);
         boolean inCore = stripe == 0;
         float[] rgb = inCore ? CORE_COLOR : GLOW_COLOR;
         float streakAlpha = (inCore ? 0.9F : 0.45F) * fade;
         putVertex(poseStack, consumer, stripeA, rgb, streakAlpha, direction);
         putVertex(poseStack, consumer, stripeB, rgb, streakAlpha, direction);
      }
   }

   /** The line shader widens a segment across its normal, so {@code normal} is the segment's unit direction. */
   private static void putVertex(PoseStack poseStack, VertexConsumer consumer, Vec3 position, float[] rgb, float alpha, Vec3 normal) {
      // The matrices are read from the current pose, which the render handler has already pushed
      // and offset by the camera.
      Matrix4f mat = poseStack.m_85850_().m_252922_();
      Matrix3f normalMat = poseStack.m_85850_().m_252943_();
      consumer.m_252986_(mat, (float)position.f_82479_, (float)position.f_82480_, (float)position.f_82481_)
         .m_85950_(rgb[0], rgb[1], rgb[2], alpha)
         .m_252939_(normalMat, (float)normal.f_82479_, (float)normal.f_82480_, (float)normal.f_82481_)
         .m_5752_();
   }
}
