// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.CowModel (a four-legged model with horns).
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class CowModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart[] legs;

    public CowModel() {
        this.head = new ModelPart(List.of(
                new ModelPart.Cube(0, 0, -4, -4, -6, 8, 8, 6, 0, 64, 32),
                new ModelPart.Cube(22, 0, -5, -5, -4, 1, 3, 1, 0, 64, 32),
                new ModelPart.Cube(22, 0, 4, -5, -4, 1, 3, 1, 0, 64, 32))).setPos(0, 4, -8);
        this.body = new ModelPart(List.of(new ModelPart.Cube(18, 4, -6, -10, -7, 12, 18, 10, 0, 64, 32)))
                .setPos(0, 5, 2);
        this.body.f_104203_ = (float) Math.PI / 2F;
        float[][] legPos = {{-4, 12, 7}, {4, 12, 7}, {-4, 12, -6}, {4, 12, -6}};
        this.legs = new ModelPart[4];
        for (int i = 0; i < 4; i++) {
            legs[i] = new ModelPart(List.of(new ModelPart.Cube(0, 16, -2, 0, -2, 4, 12, 4, 0, 64, 32)))
                    .setPos(legPos[i][0], legPos[i][1], legPos[i][2]);
        }
    }

    /** The head follows the look; nothing in the stand-in walks (no caller passes a limb swing), so the legs stay straight. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Minecraft's CowModel, through QuadrupedModel, also swings the legs from limbSwing and
        // limbSwingAmount. Here those arguments and ageInTicks are ignored, and only the head
        // turns.
        float toRad = (float) Math.PI / 180F;
        head.f_104203_ = headPitch * toRad;
        head.yRot = netHeadYaw * toRad;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        head.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        body.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        for (ModelPart leg : legs) {
            leg.render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
