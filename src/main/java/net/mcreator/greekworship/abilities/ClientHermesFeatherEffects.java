package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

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

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientHermesFeatherEffects {
   /**
    * Feathers added by addTrail and addSlumberPulse live here until onClientTick counts them down;
    * every entry is drawn each frame.
    */
   private static final List<ClientHermesFeatherEffects.ActiveFeather> ACTIVE = new ArrayList<>();
   private static final Random RANDOM = new Random();
   // Number of segments along each feather's length. More = smoother curl.
   private static final int FEATHER_SEGMENTS = 8;
   // Position along the length of the hub of the glow fan, close to the feather's widest point.
   private static final double HUB_T = 0.32;
   // Fade-in/out are fractions of a feather's lifetime so they read the
   // same regardless of how long the feathers persist.
   private static final double FADE_IN_FRACTION = 0.12;
   private static final double FADE_OUT_FRACTION = 0.55;
   // Feathers hang around longer than the requested lifetime so they read
   // as drifting/falling.
   private static final double LIFETIME_MULTIPLIER = 1.8;
   private static final float[] WIND_COLOR = new float[]{1.0F, 0.9F, 0.55F};
   private static final float[] DROWSY_COLOR = new float[]{0.62F, 0.52F, 0.78F};

   /**
    * Spawns one feather per center, and nothing for an empty list. With useRandomDirections each
    * feather gets its own direction; otherwise all share `direction` and differ only by roll and
    * jitter.
    */
   public static void addTrail(List<Vec3> centers, Vec3 direction, int lifetimeTicks, boolean useRandomDirections) {
      for (Vec3 center : centers) {
         Vec3 dir = useRandomDirections ? randomUnitVec() : direction;
         spawnFeather(center, dir, WIND_COLOR, lifetimeTicks, 0.012, 0.05, 0.14, 0.85, 0.19, 0.09);
      }
   }

   /**
    * Taking y uniform in [-1, 1] and the azimuth uniform spreads directions evenly over the
    * sphere. The max keeps the sqrt argument non-negative.
    */
   private static Vec3 randomUnitVec() {
      double theta = RANDOM.nextDouble() * Math.PI * 2.0;
      double v = RANDOM.nextDouble() * 2.0 - 1.0;
      double s = Math.sqrt(Math.max(0.0, 1.0 - v * v));
      return new Vec3(s * Math.cos(theta), v, s * Math.sin(theta));
   }

   /**
    * Scatters 16 feathers over a disc 0.2 to 1.5 above y. Distance is uniform in radius, not area,
    * so feathers cluster toward the middle.
    */
   public static void addSlumberPulse(double x, double y, double z, double radius, int lifetimeTicks) {
      for (int i = 0; i < 16; i++) {
         double angle = RANDOM.nextDouble() * Math.PI * 2.0;
         double dist = RANDOM.nextDouble() * radius;
         double dx = Math.cos(angle) * dist;
         double dz = Math.sin(angle) * dist;
         double dy = 0.2 + RANDOM.nextDouble() * 1.3;
         Vec3 center = new Vec3(x + dx, y + dy, z + dz);
         Vec3 dir = randomUnitVec();
         spawnFeather(center, dir, DROWSY_COLOR, lifetimeTicks, 0.005, 0.018, 0.05, 0.65, 0.13, 0.05);
      }
   }

   private static void spawnFeather(Vec3 center, Vec3 direction, float[] rgb, int lifetimeTicks,
         double fallSpeed, double wobbleAmount, double wobbleSpeed,
         double lengthScale, double baseWidthScale, double curlScale) {
      // Offsets reach ±0.15 horizontally and ±0.1 vertically, so feathers from one center don't
      // stack.
      Vec3 jitter = new Vec3((RANDOM.nextDouble() - 0.5) * 0.3, (RANDOM.nextDouble() - 0.5) * 0.2, (RANDOM.nextDouble() - 0.5) * 0.3);
      Vec3 pos = center.m_82520_(jitter.f_82479_, jitter.f_82480_, jitter.f_82481_);
      // Small random roll so even a shared "direction" points in a slightly different way.
      double roll = (RANDOM.nextDouble() - 0.5) * 0.7;
      double phase = RANDOM.nextDouble() * Math.PI * 2.0;
      // Length and width each vary ±15% (×0.85 to ×1.15).
      double length = lengthScale * (0.85 + RANDOM.nextDouble() * 0.3);
      double width = baseWidthScale * (0.85 + RANDOM.nextDouble() * 0.3);
      double curlDir = RANDOM.nextBoolean() ? 1.0 : -1.0;
      // Random sign, magnitude 0.7 to 1.3 × curlScale, so feathers bend either way.
      double curl = curlDir * curlScale * (0.7 + RANDOM.nextDouble() * 0.6);
      Vector3f fDir = new Vector3f((float) direction.f_82479_, (float) direction.f_82480_, (float) direction.f_82481_);
      // A zero direction would make normalize produce NaN, so it falls back to straight down.
      if (fDir.lengthSquared() < 1.0E-6F) {
         fDir = new Vector3f(0.0F, -1.0F, 0.0F);
      } else {
         fDir.normalize();
      }

      Vector3f worldUp = new Vector3f(0.0F, 1.0F, 0.0F);
      Vector3f right = new Vector3f(fDir).cross(worldUp);
      // The cross with world-up is zero when the spine is vertical, including the straight-down
      // fallback, so any horizontal axis serves.
      if (right.lengthSquared() < 1.0E-6F) {
         right = new Vector3f(1.0F, 0.0F, 0.0F);
      } else {
         right.normalize();
      }

      // Completes an orthonormal frame perpendicular to both spine and right, for rolling the
      // width axis.
      Vector3f up = new Vector3f(right).cross(fDir).normalize();
      float c = (float) Math.cos(roll);
      float s = (float) Math.sin(roll);
      // newRight = right*cos + up*sin
      Vector3f newRight = new Vector3f(right).mul(c).add(new Vector3f(up).mul(s));
      // Example: lifetimeTicks 20 gives 20 × 1.8 × (0.75 to 1.25) = 27 to 45 ticks.
      double lifetimeVariance = 0.75 + RANDOM.nextDouble() * 0.5;
      int totalLifetime = (int) Math.round(lifetimeTicks * LIFETIME_MULTIPLIER * lifetimeVariance);
      ACTIVE.add(new ClientHermesFeatherEffects.ActiveFeather(pos, direction, fDir, newRight, phase, length, width, curl, fallSpeed, wobbleAmount, wobbleSpeed, rgb, totalLifetime));
   }

   @SubscribeEvent
   public static void onClientTick(TickEvent.ClientTickEvent event) {
      // Counts only at END, once per client tick. The constructor makes totalLifetime at least 1,
      // so every feather lasts at least one tick.
      if (event.phase == TickEvent.Phase.END) {
         if (!ACTIVE.isEmpty()) {
            Iterator<ClientHermesFeatherEffects.ActiveFeather> it = ACTIVE.iterator();
            while (it.hasNext()) {
               ClientHermesFeatherEffects.ActiveFeather f = it.next();
               f.ticksRemaining--;
               if (f.ticksRemaining <= 0) {
                  it.remove();
               }
            }
         }
      }
   }

   @SubscribeEvent
   public static void onRenderLevelStage(RenderLevelStageEvent event) {
      // The event fires for several stages; drawing only at AFTER_PARTICLES keeps each feather to
      // one draw per frame.
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
         if (!ACTIVE.isEmpty()) {
            Vec3 cam = event.getCamera().m_90583_();
            PoseStack poseStack = event.getPoseStack();
            MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
            VertexConsumer vc = buffer.m_6299_(GreekworshipRenderTypes.featherGlow());
            // Continuous strip state persisted across all feather fans in this render pass.
            ClientHermesFeatherEffects.StripCursor strip = new ClientHermesFeatherEffects.StripCursor();
            poseStack.m_85836_();
            poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

            for (ClientHermesFeatherEffects.ActiveFeather f : ACTIVE) {
               // Age is in whole ticks with no partial tick, so drift and fades step once per
               // tick. lifeT stays in [0, 1) because entries are removed on reaching 0.
               double ageTicks = f.totalLifetime - f.ticksRemaining;
               double lifeT = ageTicks / f.totalLifetime;
               // X and Z use different speeds (×0.8) and phases (×1.3), so the drift isn't a plain
               // circle. The fall is linear: at 0.012 per tick, 36 ticks sink 0.432.
               Vec3 pos = f.spawnPos.m_82520_(
                  Math.sin(ageTicks * f.wobbleSpeed + f.phase) * f.wobbleAmount,
                  -f.fallSpeed * ageTicks,
                  Math.cos(ageTicks * f.wobbleSpeed * 0.8 + f.phase * 1.3) * f.wobbleAmount
               );
               float alpha;
               // The first 12% ramps up, the last 55% ramps down, and the 33% between is full.
               // Example: lifeT 0.06 gives 0.5, and lifeT 0.725 gives 0.275 / 0.55 = 0.5. If the
               // two fractions summed past 1, this branch would take precedence.
               if (lifeT < FADE_IN_FRACTION) {
                  alpha = (float)(lifeT / FADE_IN_FRACTION);
               } else if (lifeT > 1.0 - FADE_OUT_FRACTION) {
                  alpha = (float)((1.0 - lifeT) / FADE_OUT_FRACTION);
               } else {
                  alpha = 1.0F;
               }

               // Caps peak opacity at 0.95.
               alpha *= 0.95F;
               drawFeather(poseStack, vc, pos, f.spineDir, f.perpDir, f.length, f.maxWidth, f.bend, f.color, alpha, strip);
            }

            poseStack.m_85849_();
            buffer.m_109912_(GreekworshipRenderTypes.featherGlow());
         }
      }
   }

   private static class ActiveFeather {
      final Vec3 spawnPos;
      final Vec3 facingDir;
      final Vector3f spineDir;
      final Vector3f perpDir;
      final double phase;
      final double length;
      final double maxWidth;
      final double bend;
      final double fallSpeed;
      final double wobbleAmount;
      final double wobbleSpeed;
      final float[] color;
      final int totalLifetime;
      int ticksRemaining;

      ActiveFeather(Vec3 spawnPos, Vec3 facingDir, Vector3f spineDir, Vector3f perpDir, double phase, double length, double maxWidth,
            double bend, double fallSpeed, double wobbleAmount, double wobbleSpeed, float[] color, int lifetimeTicks) {
         this.spawnPos = spawnPos;
         this.facingDir = facingDir;
         this.spineDir = spineDir;
         this.perpDir = perpDir;
         this.phase = phase;
         this.length = length;
         this.maxWidth = maxWidth;
         this.bend = bend;
         this.fallSpeed = fallSpeed;
         this.wobbleAmount = wobbleAmount;
         this.wobbleSpeed = wobbleSpeed;
         this.color = color;
         // A non-positive lifetime becomes 1, which also keeps lifeT from dividing by zero.
         this.totalLifetime = Math.max(1, lifetimeTicks);
         this.ticksRemaining = this.totalLifetime;
      }
   }

   /**
    * Persists the last emitted vertex across feather meshes in a single render pass,
    * so consecutive strips can be joined by degenerate stitch triangles.
    */
   private static class StripCursor {
      boolean started = false;
      float x, y, z, r, g, b, a;
   }

   /**
    * t runs 0 to 1 from base to tip. The sideways curl is bend·sin(πt): zero at both ends and full
    * bend at t = 0.5, e.g. about 0.84·bend at t = 0.32.
    */
   private static Vector3f computeCenterlinePoint(Vec3 center, Vector3f spine, Vector3f right, double length, double bend, double t) {
      double along = t * length;
      double curl = bend * Math.sin(t * Math.PI);
      return new Vector3f(
         (float) center.f_82479_ + spine.x() * (float) along + right.x() * (float) curl,
         (float) center.f_82480_ + spine.y() * (float) along + right.y() * (float) curl,
         (float) center.f_82481_ + spine.z() * (float) along + right.z() * (float) curl
      );
   }

   /**
    * Draws a feather-shaped mesh using two layered primitives:
    * (1) a thin quill strip along the centerline as a shaft,
    * (2) a fan of triangles around a shared hub, fading out towards the outline.
    */
   private static void drawFeather(PoseStack poseStack, VertexConsumer vc, Vec3 center, Vector3f spine, Vector3f right,
         double length, double maxWidth, double bend, float[] color, float alpha, ClientHermesFeatherEffects.StripCursor strip) {
      int n = FEATHER_SEGMENTS;
      // Pre-compute the centerline and both outer edges of the feather.
      Vector3f[] left = new Vector3f[n + 1];
      Vector3f[] rightEdge = new Vector3f[n + 1];
      Vector3f[] centerline = new Vector3f[n + 1];
      for (int i = 0; i <= n; i++) {
         double t = i / (double) n;
         Vector3f cl = computeCenterlinePoint(center, spine, right, length, bend, t);
         centerline[i] = cl;
         // Sine width profile over a skewed t: zero at both ends, widest before the middle.
         double shapedT = Math.pow(t, 0.6);
         // Width peaks where t^0.6 = 0.5, at t ≈ 0.315, which is why HUB_T sits at 0.32. It is
         // zero at t = 0 and t = 1.
         double w = maxWidth * Math.sin(shapedT * Math.PI);
         left[i] = new Vector3f(cl).sub(new Vector3f(right).mul((float)(w * 0.5)));
         rightEdge[i] = new Vector3f(cl).add(new Vector3f(right).mul((float)(w * 0.5)));
      }

      // --- Layer 1: quill (rachis) as a thin strip with brighter tint ---
      // Slight brightness bump so the shaft reads as denser than the fluffy web.
      float[] quillColor = new float[]{
         Math.min(1.0F, color[0] + 0.25F),
         Math.min(1.0F, color[1] + 0.25F),
         Math.min(1.0F, color[2] + 0.25F)
      };
      // Applied on each side, so the shaft is 2 × 0.034 × maxWidth wide, about 0.013 for
      // addTrail's 0.19 base width.
      double quillWidth = maxWidth * 0.034;
      drawQuill(poseStack, vc, centerline, right, quillWidth, quillColor, alpha, strip);

      // --- Layer 2: glowing fan for the feather sides ---
      // Rim = left outer edge (t=0..n) + right outer edge (t=n-1..1), forming a closed
      // loop around the feather boundary.
      List<Vector3f> rim = new ArrayList<>(2 * n);
      for (int i = 0; i <= n; i++) rim.add(left[i]);
      for (int i = n - 1; i >= 1; i--) rim.add(rightEdge[i]);
      Vector3f hub = computeCenterlinePoint(center, spine, right, length, bend, HUB_T);
      drawGlowFan(poseStack, vc, hub, rim, color, alpha, strip);
   }

   /**
    * Emits the quill as paired left/right vertices along the centerline, each offset
    * by {@code quillWidth} to either side.
    *
    * <p>If a previous mesh was emitted, its last vertex (kept in the
    * {@link ClientHermesFeatherEffects.StripCursor}) and this quill's first left-edge
    * vertex are emitted first, joining the strips with degenerate triangles.</p>
    */
   private static void drawQuill(PoseStack poseStack, VertexConsumer vc, Vector3f[] centerline,
         Vector3f right, double quillWidth, float[] color, float alpha, ClientHermesFeatherEffects.StripCursor strip) {
      int n = centerline.length - 1;
      Matrix4f mat = poseStack.m_85850_().m_252922_();
      Vector3f startLeft = new Vector3f(centerline[0]).sub(new Vector3f(right).mul((float) quillWidth));
      // Repeating the previous last vertex and then this first vertex produces zero-area
      // triangles, so separate feathers can share one strip without visible bridges.
      if (strip.started) {
         // Emit the previous mesh's last vertex, then jump to this quill's
         // first vertex for the stitch triangles.
         vc.m_252986_(mat, strip.x, strip.y, strip.z).m_85950_(strip.r, strip.g, strip.b, strip.a).m_5752_();
         vc.m_252986_(mat, startLeft.x(), startLeft.y(), startLeft.z()).m_85950_(color[0], color[1], color[2], alpha).m_5752_();
      }
      // Emit the paired left/right vertices along the centerline.
      for (int i = 0; i <= n; i++) {
         Vector3f cl = centerline[i];
         Vector3f L = new Vector3f(cl).sub(new Vector3f(right).mul((float) quillWidth));
         Vector3f R = new Vector3f(cl).add(new Vector3f(right).mul((float) quillWidth));
         vc.m_252986_(mat, L.x(), L.y(), L.z()).m_85950_(color[0], color[1], color[2], alpha).m_5752_();
         vc.m_252986_(mat, R.x(), R.y(), R.z()).m_85950_(color[0], color[1], color[2], alpha).m_5752_();
      }
      Vector3f endRight = new Vector3f(centerline[n]).add(new Vector3f(right).mul((float) quillWidth));
      strip.x = endRight.x();
      strip.y = endRight.y();
      strip.z = endRight.z();
      strip.r = color[0];
      strip.g = color[1];
      strip.b = color[2];
      strip.a = alpha;
      strip.started = true;
   }

   /**
    * Emits a fan as alternating hub/rim vertices, with the hub at {@code hubAlpha}
    * and the rim fully transparent. If a previous mesh was emitted, its last vertex
    * and the hub are emitted first to stitch the strips together.
    */
   private static void drawGlowFan(PoseStack poseStack, VertexConsumer vc, Vector3f hub, List<Vector3f> rim,
         float[] color, float hubAlpha, ClientHermesFeatherEffects.StripCursor strip) {
      Matrix4f mat = poseStack.m_85850_().m_252922_();
      int N = rim.size();
      // Returning here leaves the cursor untouched, so the next mesh stitches to the earlier
      // mesh's end.
      if (N < 3) return;

      if (strip.started) {
         vc.m_252986_(mat, strip.x, strip.y, strip.z).m_85950_(strip.r, strip.g, strip.b, strip.a).m_5752_();
         vc.m_252986_(mat, hub.x(), hub.y(), hub.z()).m_85950_(color[0], color[1], color[2], hubAlpha).m_5752_();
      }

      // Running to N inclusive revisits rim point 0 and closes the loop. Rim alpha is 0, so the
      // glow fades from the hub outward.
      for (int i = 0; i <= N; i++) {
         vc.m_252986_(mat, hub.x(), hub.y(), hub.z()).m_85950_(color[0], color[1], color[2], hubAlpha).m_5752_();
         Vector3f r = rim.get(i % N);
         vc.m_252986_(mat, r.x(), r.y(), r.z()).m_85950_(color[0], color[1], color[2], 0.0F).m_5752_();
      }

      // Capture cursor - the last emit of this fan is the first rim vertex again,
      // so the next mesh can stitch off it.
      Vector3f last = rim.get(0);
      strip.x = last.x();
      strip.y = last.y();
      strip.z = last.z();
      strip.r = color[0];
      strip.g = color[1];
      strip.b = color[2];
      strip.a = 0.0F;
      strip.started = true;
   }
}
