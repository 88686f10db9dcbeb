// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ArrowRenderer (an arrow as crossed textured quads).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/projectiles/arrow.png");

    public ArrowRenderer(EntityRenderDispatcher dispatcher) {
        super(dispatcher);
    }

    /** Two crossed shaft quads and one cross-shaped tail quad pair, along the flight yaw and pitch. */
    @Override
    public void m_7392_(T arrow, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Uses the current yaw and pitch with no partial-tick lerp and no shake, unlike the game's
        // ArrowRenderer, which interpolates both from the previous tick.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(arrow.m_146908_() - 90.0F));
        poseStack.m_252781_(new Quaternionf().rotationZ(arrow.m_146909_() * (float) Math.PI / 180F));
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(arrow)));
        PoseStack.Pose pose = poseStack.m_85850_();
        // tail cross
        quad(pose, consumer, packedLight, -7, -2, -2, -7, 2, 2, 0.0F, 0.15625F, 0.15625F, 0.3125F, 1, 0, 0);
        for (int j = 0; j < 2; j++) {
            poseStack.m_252781_(new Quaternionf().rotationX((float) Math.PI / 2F));
            pose = poseStack.m_85850_();
            quad(pose, consumer, packedLight, -8, -2, 0, 8, 2, 0, 0.0F, 0.0F, 0.5F, 0.15625F, 0, 0, 1);
        }
        poseStack.m_85849_();
        super.m_7392_(arrow, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void quad(PoseStack.Pose pose, VertexConsumer consumer, int light, float x0, float y0, float z0,
                             float x1, float y1, float z1, float u0, float v0, float u1, float v1,
                             float nx, float ny, float nz) {
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        float[][] corners = x0 == x1
                ? new float[][] {{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}}
                : new float[][] {{x0, y0, z0}, {x1, y0, z0}, {x1, y1, z0}, {x0, y1, z0}};
        float[][] uvs = {{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}};
        for (int i = 0; i < 4; i++) {
            consumer.m_252986_(m, corners[i][0], corners[i][1], corners[i][2]).color(255, 255, 255, 255)
                    .uv(uvs[i][0], uvs[i][1]).overlayCoords(OverlayTexture.f_118083_).uv2(light)
                    .m_252939_(n, nx, ny, nz).m_5752_();
        }
    }

    @Override
    public ResourceLocation m_5478_(T arrow) {
        // Always the plain arrow texture, whereas the game's ArrowRenderer is abstract and its
        // subclasses choose the tipped or spectral texture.
        return TEXTURE;
    }
}
