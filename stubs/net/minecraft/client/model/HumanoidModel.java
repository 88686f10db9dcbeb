// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel (head, body, two arms, two legs).
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    /** rightArm */
    public final ModelPart f_102811_;
    /** leftArm */
    public final ModelPart f_102812_;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    /** crouching */
    public boolean f_102817_;
    /** swimAmount: how far into the swimming pose (nothing swims in the stand-in, so it poses nothing). */
    public float f_102818_;

    /** A 64x64-textured humanoid; {@code armWidth} 4 is the classic arm, 3 the slim one. */
    public HumanoidModel(Function<ResourceLocation, RenderType> renderType, int armWidth) {
        super(renderType);
        this.head = part(0, 0, -4, -8, -4, 8, 8, 8, 0.0F).setPos(0, 0, 0);
        this.hat = part(32, 0, -4, -8, -4, 8, 8, 8, 0.5F).setPos(0, 0, 0);
        this.body = part(16, 16, -4, 0, -2, 8, 12, 4, 0.0F).setPos(0, 0, 0);
        float armY = armWidth == 3 ? 2.5F : 2.0F;
        this.f_102811_ = part(40, 16, armWidth == 3 ? -2 : -3, -2, -2, armWidth, 12, 4, 0.0F).setPos(-5, armY, 0);
        this.f_102812_ = part(32, 48, -1, -2, -2, armWidth, 12, 4, 0.0F).setPos(5, armY, 0);
        this.rightLeg = part(0, 16, -2, 0, -2, 4, 12, 4, 0.0F).setPos(-1.9F, 12, 0);
        this.leftLeg = part(16, 48, -2, 0, -2, 4, 12, 4, 0.0F).setPos(1.9F, 12, 0);
    }

    public HumanoidModel() {
        this(RenderType::m_110458_, 4);
    }

    protected static ModelPart part(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow) {
        return new ModelPart(List.of(new ModelPart.Cube(texU, texV, x, y, z, w, h, d, grow, 64, 64)));
    }

    /**
     * Head follows the look; the right arm swings with an attack; crouching bends the body. Nothing
     * in the stand-in walks (no caller passes a limb swing), so arms and legs never swing with a walk.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float toRad = (float) Math.PI / 180F;
        head.yRot = netHeadYaw * toRad;
        head.f_104203_ = headPitch * toRad;
        f_102811_.f_104203_ = 0.0F;
        f_102812_.f_104203_ = 0.0F;
        // Minecraft's setupAttackAnimation also turns the body and both arms around the vertical
        // axis. Here only the right arm's xRot dips, by at most 1.2 radians.
        if (f_102608_ > 0.0F) {
            float t = (float) Math.sin(Math.sqrt(f_102608_) * Math.PI);
            f_102811_.f_104203_ -= t * 1.2F;
        }
        // In Minecraft, crouching also lowers both arms to y 5.2. Here the arms keep their y.
        if (f_102817_) {
            body.f_104203_ = 0.5F;
            body.y = 3.2F;
            head.y = 4.2F;
            f_102811_.f_104203_ += 0.4F;
            f_102812_.f_104203_ += 0.4F;
            rightLeg.z = 4.0F;
            leftLeg.z = 4.0F;
            rightLeg.y = 12.2F;
            leftLeg.y = 12.2F;
        } else {
            body.f_104203_ = 0.0F;
            body.y = 0.0F;
            head.y = 0.0F;
            rightLeg.z = 0.0F;
            leftLeg.z = 0.0F;
            rightLeg.y = 12.0F;
            leftLeg.y = 12.0F;
        }
        hat.copyFrom(head);
    }

    protected Iterable<ModelPart> parts() {
        return List.of(head, body, f_102811_, f_102812_, rightLeg, leftLeg, hat);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) {
            part.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
