package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client-side renderer for the Total Devotion barrier.
 *
 * Draws a low-opacity Fresnel-shaded sphere centered on each affected entity using the
 * smoke disc render type. The sphere rim uses a pink palette; the core is very faint.
 *
 * Per-aura state lives in {@link #ACTIVE}; entries are appended by
 * {@link #spawnAuras} and expire after their lifetime elapses.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientTotalDevotionEffects {

    /**
     * A list, not a map: spawning the same entity id twice gives two overlapping spheres with
     * independent lifetimes.
     */
    private static final List<ActiveAura> ACTIVE = new ArrayList<>();

    private static final double SPHERE_RADIUS         = 1.05;
    private static final int    LONGITUDE_SEGMENTS    = 16;
    private static final int    LATITUDE_SEGMENTS     = 10;
    private static final float  BASE_ALPHA            = 0.10f;   // core transparency
    private static final float  RIM_ALPHA             = 0.55f;   // fresnel rim brightness
    // Rose / blush palette.
    private static final Vector3f CORE_COLOR = new Vector3f(0.85f, 0.35f, 0.55f);
    private static final Vector3f RIM_COLOR  = new Vector3f(1.00f, 0.75f, 0.85f);

    private static class ActiveAura {
        final int entityId;
        final long totalLifetime;
        long ticksAlive = 0;

        ActiveAura(int entityId, long lifetime) {
            this.entityId = entityId;
            // Clamped to at least 1 so the life fraction never divides by zero. A zero or negative
            // duration still shows for one tick.
            this.totalLifetime = Math.max(1L, lifetime);
        }
    }

    public static void spawnAuras(int[] entityIds, long durationTicks) {
        for (int id : entityIds) {
            ACTIVE.add(new ActiveAura(id, durationTicks));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        Iterator<ActiveAura> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveAura a = it.next();
            a.ticksAlive++;
            // Ageing continues even while the entity cannot be found, so an aura can expire
            // unseen.
            if (a.ticksAlive >= a.totalLifetime) it.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Vec3 camPos = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer consumer = bufferSource.m_6299_(GreekworshipRenderTypes.smokeDisc());

        pose.m_85836_();
        pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        float partialTick = event.getPartialTick();
        for (ActiveAura a : ACTIVE) {
            Entity ent = mc.f_91073_.m_6815_(a.entityId);
            // Ids that do not resolve in the current level are skipped this frame but kept in the
            // list.
            if (ent == null) continue;
            // Place sphere center at entity centroid (half its height).
            Vec3 pos = ent.m_20318_(partialTick).m_82520_(0, ent.m_20206_() * 0.5, 0);
            drawSphere(pose, consumer, pos, camPos, a);
        }

        pose.m_85849_();
        bufferSource.m_109912_(GreekworshipRenderTypes.smokeDisc());
    }

    private static void drawSphere(PoseStack pose, VertexConsumer consumer, Vec3 center, Vec3 camPos, ActiveAura aura) {
        double lifeFraction = 1.0 - (double) aura.ticksAlive / aura.totalLifetime;
        // Fade out over the last third of the lifetime.
        float lifeAlpha = (float) Math.min(1.0, lifeFraction * 3.0);
        if (lifeAlpha <= 0.0f) return;

        // Taken once per sphere because the pose is not changed while the sphere is drawn.
        Matrix4f matrix = pose.m_85850_().m_252922_();
        for (int lat = 0; lat < LATITUDE_SEGMENTS; lat++) {
            double phi0 = Math.PI * lat / LATITUDE_SEGMENTS;
            double phi1 = Math.PI * (lat + 1) / LATITUDE_SEGMENTS;
            // Emit vertex pairs between phi0 and phi1 sweeping over longitude.
            for (int lon = 0; lon <= LONGITUDE_SEGMENTS; lon++) {
                double theta = Math.PI * 2.0 * lon / LONGITUDE_SEGMENTS;
                emitSphereVertex(consumer, matrix, center, camPos, phi0, theta, lifeAlpha);
                emitSphereVertex(consumer, matrix, center, camPos, phi1, theta, lifeAlpha);
            }
        }
    }

    private static void emitSphereVertex(VertexConsumer consumer, Matrix4f matrix,
                                         Vec3 center, Vec3 camPos,
                                         double phi, double theta, float lifeAlpha) {
        double sx = Math.sin(phi) * Math.cos(theta);
        double sy = Math.cos(phi);
        double sz = Math.sin(phi) * Math.sin(theta);
        double wx = center.f_82479_ + sx * SPHERE_RADIUS;
        double wy = center.f_82480_ + sy * SPHERE_RADIUS;
        double wz = center.f_82481_ + sz * SPHERE_RADIUS;

        // Fresnel: surface normal vs view direction (world space sphere normal == sx,sy,sz).
        double vx = camPos.f_82479_ - wx;
        double vy = camPos.f_82480_ - wy;
        double vz = camPos.f_82481_ - wz;
        double vlen = Math.sqrt(vx * vx + vy * vy + vz * vz);
        // abs treats the near and far sides alike. If the camera sits on the vertex, dot falls
        // back to 1, giving the faint core value.
        double dot = vlen > 1.0e-4 ? Math.abs((sx * vx + sy * vy + sz * vz) / vlen) : 1.0;
        // dot~1 = looking head-on (core of sphere) → faint
        // dot~0 = grazing angle (silhouette) → bright
        double fresnel = 1.0 - dot;
        // Ranges from 0.10 head-on to 0.65 at a grazing angle, then scaled by lifeAlpha.
        float alpha = (float) (BASE_ALPHA + RIM_ALPHA * fresnel) * lifeAlpha;

        // Color: interpolate core → rim by fresnel so the silhouette is brighter.
        float t = (float) fresnel;
        float r = CORE_COLOR.x + (RIM_COLOR.x - CORE_COLOR.x) * t;
        float g = CORE_COLOR.y + (RIM_COLOR.y - CORE_COLOR.y) * t;
        float b = CORE_COLOR.z + (RIM_COLOR.z - CORE_COLOR.z) * t;

        consumer.m_252986_(matrix, (float) wx, (float) wy, (float) wz)
                .m_85950_(r, g, b, alpha)
                .m_5752_();
    }
}
