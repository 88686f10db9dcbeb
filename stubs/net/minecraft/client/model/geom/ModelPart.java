// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.geom.ModelPart (a posed set of boxes; the stand-in's parts have no children).
package net.minecraft.client.model.geom;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Positions and sizes are in model pixels (1/16 block); rotations are radians. */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    /** xRot */
    public float f_104203_;
    public float yRot;
    public float zRot;
    private final List<Cube> cubes;

    public ModelPart(List<Cube> cubes) {
        this.cubes = List.copyOf(cubes);
    }

    public ModelPart setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /** Copies position and rotation from another part. */
    public void copyFrom(ModelPart other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.f_104203_ = other.f_104203_;
        this.yRot = other.yRot;
        this.zRot = other.zRot;
    }

    /** render: white, opaque. */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        render(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Minecraft's ModelPart skips drawing when its visible flag is off and then renders its child
     * parts. This stub has neither, so it always draws its own cubes.
     */
    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                       float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        translateAndRotate(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        for (Cube cube : cubes) {
            cube.compile(pose, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.m_85837_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, f_104203_));
        }
    }

    /** A box made of six textured faces. */
    public static final class Cube {
        private final Polygon[] polygons;

        /**
         * A w x h x d box with its low corner at (minX, minY, minZ), grown by {@code grow} on every
         * side, textured from (texU, texV) in the usual box unwrap of a texW x texH texture.
         */
        public Cube(int texU, int texV, float minX, float minY, float minZ, float w, float h, float d,
                    float grow, float texW, float texH) {
            float x0 = minX - grow, y0 = minY - grow, z0 = minZ - grow;
            float x1 = minX + w + grow, y1 = minY + h + grow, z1 = minZ + d + grow;
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d, u5 = u4 + w;
            float v0 = texV, v1 = texV + d, v2 = texV + d + h;
            float[] a = {x0, y0, z0}, b = {x1, y0, z0}, c = {x1, y1, z0}, e = {x0, y1, z0};
            float[] f = {x0, y0, z1}, g = {x1, y0, z1}, k = {x1, y1, z1}, l = {x0, y1, z1};
            polygons = new Polygon[] {
                    new Polygon(new float[][] {g, f, a, b}, u1, v0, u2, v1, texW, texH, 0, -1, 0),   // down
                    new Polygon(new float[][] {c, e, l, k}, u2, v1, u3, v0, texW, texH, 0, 1, 0),    // up
                    new Polygon(new float[][] {a, f, l, e}, u0, v1, u1, v2, texW, texH, -1, 0, 0),   // west
                    new Polygon(new float[][] {b, a, e, c}, u1, v1, u2, v2, texW, texH, 0, 0, -1),   // north
                    new Polygon(new float[][] {g, b, c, k}, u2, v1, u4, v2, texW, texH, 1, 0, 0),    // east
                    new Polygon(new float[][] {f, g, k, l}, u4, v1, u5, v2, texW, texH, 0, 0, 1)     // south
            };
        }

        void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                     float red, float green, float blue, float alpha) {
            Matrix4f matrix = pose.m_252922_();
            Matrix3f normalMatrix = pose.m_252943_();
            for (Polygon polygon : polygons) {
                for (int i = 0; i < 4; i++) {
                    float[] v = polygon.vertices[i];
                    consumer.m_252986_(matrix, v[0] / 16.0F, v[1] / 16.0F, v[2] / 16.0F)
                            .m_85950_(red, green, blue, alpha)
                            .uv(polygon.u[i], polygon.v[i])
                            .overlayCoords(overlay)
                            .uv2(light)
                            .m_252939_(normalMatrix, polygon.nx, polygon.ny, polygon.nz)
                            .m_5752_();
                }
            }
        }
    }

    private static final class Polygon {
        final float[][] vertices;
        final float[] u = new float[4];
        final float[] v = new float[4];
        final float nx;
        final float ny;
        final float nz;

        Polygon(float[][] vertices, float uMin, float vMin, float uMax, float vMax, float texW, float texH,
                float nx, float ny, float nz) {
            this.vertices = vertices;
            float[] us = {uMax, uMin, uMin, uMax};
            float[] vs = {vMin, vMin, vMax, vMax};
            for (int i = 0; i < 4; i++) {
                u[i] = us[i] / texW;
                v[i] = vs[i] / texH;
            }
            this.nx = nx;
            this.ny = ny;
            this.nz = nz;
        }
    }
}
