package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/** Client-side renderer for the forge ring effect.
 *
 *  Draws a translucent lava-colored ring on the ground that expands from
 *  its center and fades out over its lifetime, using
 *  {@link GreekworshipRenderTypes#smokeDisc()}. Outer minus inner radius
 *  gives the ring's width. */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeRingEffects {

    /**
     * Radius and fade come only from ticksAlive. Rings are removed only by the tick handler.
     */
    private static final List<ActiveRing> ACTIVE = new ArrayList<>();
    /** Lifetime in client ticks. */
    private static final int LIFETIME_TICKS = 16;
    /** Outer radius reached at the end of the lifetime. */
    private static final double MAX_RADIUS = 5.5;
    /** Width of the annulus (outer - inner radius). */
    private static final double RING_THICKNESS = 0.5;
    private static final int SEGMENTS = 32;
    /** Hot lava-orange-red. */
    private static final float[] COLOR = {1.0f, 0.45f, 0.08f};

    private static class ActiveRing {
        final Vec3 center;
        int ticksAlive = 0;

        ActiveRing(Vec3 center) {
            this.center = center;
        }
    }

    /** Starts a new ring centered at the given position. */
    public static void spawnRing(double cx, double cy, double cz) {
        ACTIVE.add(new ActiveRing(new Vec3(cx, cy, cz)));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<ActiveRing> it = ACTIVE.iterator();
        while (it.hasNext()) {
            ActiveRing r = it.next();
            r.ticksAlive++;
            // A ring is removed once ticksAlive reaches 17. At 16 it is already skipped by the
            // alpha check.
            if (r.ticksAlive > LIFETIME_TICKS) it.remove();
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE.isEmpty()) return;

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer buffer = bufferSource.m_6299_(GreekworshipRenderTypes.smokeDisc());

        poseStack.m_85836_();
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        for (ActiveRing ring : ACTIVE) {
            drawRing(poseStack, buffer, ring);
        }

        poseStack.m_85849_();
        bufferSource.m_109912_(GreekworshipRenderTypes.smokeDisc());
    }

    /** Draw a flat ground ring — outer boundary r = radius,
     *  inner boundary r = radius - RING_THICKNESS. Vertices alternate
     *  between the two radii while walking the perimeter. */
    private static void drawRing(PoseStack poseStack, VertexConsumer buffer, ActiveRing ring) {
        Matrix4f m = poseStack.m_85850_().m_252922_();
        // p = ticksAlive / 16. For example, tick 8 gives an outer radius of 2.75, an inner radius
        // of 2.25 and alpha 0.425.
        double p = (double) ring.ticksAlive / LIFETIME_TICKS;
        double rOuter = MAX_RADIUS * p;
        // Clamped at 0, so while the outer radius is below 0.5 the ring draws as a filled disc.
        double rInner = Math.max(0, rOuter - RING_THICKNESS);
        float alpha = (float) (1.0 - p) * 0.85f;
        // Skips rings whose alpha has faded to nothing, including the final tick.
        if (alpha <= 0.01f) return;
        // Raised 0.06 above the center so the ring sits just above the ground surface.
        float y = (float) ring.center.f_82480_ + 0.06f;

        // i runs up to SEGMENTS inclusive, so the last outer/inner pair repeats the first and
        // closes the loop.
        for (int i = 0; i <= SEGMENTS; i++) {
            double theta = 2.0 * Math.PI * i / SEGMENTS;
            float cos = (float) Math.cos(theta);
            float sin = (float) Math.sin(theta);

            float ox = (float) ring.center.f_82479_ + cos * (float) rOuter;
            float oz = (float) ring.center.f_82481_ + sin * (float) rOuter;
            float ix = (float) ring.center.f_82479_ + cos * (float) rInner;
            float iz = (float) ring.center.f_82481_ + sin * (float) rInner;

            buffer.m_252986_(m, ox, y, oz).m_85950_(COLOR[0], COLOR[1], COLOR[2], alpha).m_5752_();
            buffer.m_252986_(m, ix, y, iz).m_85950_(COLOR[0], COLOR[1], COLOR[2], alpha).m_5752_();
        }
    }
}
