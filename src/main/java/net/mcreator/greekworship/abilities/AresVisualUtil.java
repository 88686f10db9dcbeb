/*
 * Builds camera-facing geometry for glow effects by writing vertices straight into a supplied
 * VertexConsumer. drawRibbon widens a polyline into two vertices per point. drawRing splits a
 * circle into short pieces, each drawn by drawGlowSegment. Every vertex goes through putVertex
 * with the pose stack's current matrices. Each width direction is the cross product of the line
 * direction with the direction to the camera, so the strip faces the viewer.
 */
package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class AresVisualUtil {
    private AresVisualUtil() {}

    public static void drawRibbon(
            PoseStack pose, VertexConsumer vc, Vec3 cam, List<Vec3> points,
            double halfWidth, float[] rgb, float alphaBase, boolean taperEnds
    ) {
        // With fewer than two points there is no neighbour to take a tangent from, and zero alpha
        // would draw nothing visible.
        if (points.size() < 2 || alphaBase <= 0.0f) return;

        int n = points.size();
        for (int i = 0; i < n; i++) {
            Vec3 p = points.get(i);

            // Inner points use the central difference of their neighbours and the ends use a
            // one-sided difference, which smooths the width direction around bends.
            Vec3 tangent;
            if (i == 0) {
                tangent = points.get(1).m_82546_(p);
            } else if (i == n - 1) {
                tangent = p.m_82546_(points.get(i - 1));
            } else {
                tangent = points.get(i + 1).m_82546_(points.get(i - 1));
            }
            // A zero-length vector cannot be normalized, so each degenerate case here and below
            // falls back to a fixed axis.
            if (tangent.m_82556_() < 1.0e-8) tangent = new Vec3(0, 0, 1);
            tangent = tangent.m_82541_();

            Vec3 toCam = cam.m_82546_(p);
            if (toCam.m_82556_() < 1.0e-8) toCam = new Vec3(0, 1, 0);
            Vec3 side = tangent.m_82537_(toCam.m_82541_());
            if (side.m_82556_() < 1.0e-8) side = new Vec3(1, 0, 0);
            side = side.m_82541_();

            double t = (double) i / (n - 1);
            // With tapering, the width follows a sine along the ribbon, floored at 0.06. For five
            // points the taper is 0.06, 0.71, 1, 0.71, 0.06, and alpha is floored at 0.15 of
            // alphaBase.
            double taper = taperEnds ? Math.max(0.06, Math.sin(t * Math.PI)) : 1.0;
            double w = halfWidth * taper;

            Vec3 left = p.m_82549_(side.m_82490_(w));
            Vec3 right = p.m_82546_(side.m_82490_(w));
            float a = alphaBase * (float) Math.max(0.15, taper);

            putVertex(pose, vc, left, rgb, a);
            putVertex(pose, vc, right, rgb, a);
        }
    }

    public static void drawGlowSegment(
            PoseStack pose, VertexConsumer vc, Vec3 cam,
            Vec3 a, Vec3 b, double halfWidth, float[] rgb, float alpha
    ) {
        Vec3 dir = b.m_82546_(a);
        if (dir.m_82556_() < 1.0e-8) return;
        dir = dir.m_82541_();

        Vec3 mid = a.m_82549_(b).m_82490_(0.5);
        Vec3 toCam = cam.m_82546_(mid);
        if (toCam.m_82556_() < 1.0e-8) toCam = new Vec3(0, 1, 0);

        Vec3 side = dir.m_82537_(toCam.m_82541_());
        if (side.m_82556_() < 1.0e-8) side = new Vec3(1, 0, 0);
        // Scaling the unit side vector by halfWidth makes the quad 2·halfWidth wide.
        side = side.m_82541_().m_82490_(halfWidth);

        // Four corners of a camera-facing quad between a and b
        putVertex(pose, vc, a.m_82549_(side), rgb, alpha);
        putVertex(pose, vc, a.m_82546_(side), rgb, alpha);
        putVertex(pose, vc, b.m_82549_(side), rgb, alpha);
        putVertex(pose, vc, b.m_82546_(side), rgb, alpha);

        // The last corner is emitted a second time
        putVertex(pose, vc, b.m_82546_(side), rgb, alpha);
    }

    public static void drawRing(
            PoseStack pose, VertexConsumer vc, Vec3 cam,
            Vec3 center, double radius, double y, double spin,
            double halfWidth, float[] rgb, float alpha
    ) {
        if (radius <= 1.0e-4 || alpha <= 0.0f) return;

        // Uses about 24 pieces per unit of radius, with at least 16, so radius 2 gives 48 and
        // radius 0.5 gives 16.
        int seg = Math.max(16, (int) (radius * 24));
        Vec3 prev = null;
        // The loop runs through seg inclusive, so the last point lands one full turn past the
        // first and closes the ring. y offsets every point from center, and spin rotates the start
        // angle.
        for (int i = 0; i <= seg; i++) {
            double ang = (Math.PI * 2.0 * i / seg) + spin;
            Vec3 pt = center.m_82520_(Math.cos(ang) * radius, y, Math.sin(ang) * radius);
            if (prev != null) {
                drawGlowSegment(pose, vc, cam, prev, pt, halfWidth, rgb, alpha);
            }
            prev = pt;
        }
    }

    private static void putVertex(PoseStack pose, VertexConsumer vc, Vec3 pos, float[] rgb, float alpha) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        // Every vertex gets the upward normal (0, 1, 0) through the pose's normal matrix, whatever
        // the quad's orientation.
        vc.m_252986_(m, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(rgb[0], rgb[1], rgb[2], alpha)
                .m_252939_(n, 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }
}
