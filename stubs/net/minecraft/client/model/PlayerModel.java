// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.PlayerModel (humanoid plus the skin's outer layer).
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Minecraft's PlayerModel also has a cape and an ears part. This stub has neither, so they are
 * never drawn.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;
    public final ModelPart jacket;

    public PlayerModel(boolean slim) {
        super(RenderType::m_110473_, slim ? 3 : 4);
        int armWidth = slim ? 3 : 4;
        this.leftSleeve = part(48, 48, -1, -2, -2, armWidth, 12, 4, 0.25F);
        this.rightSleeve = part(40, 32, slim ? -2 : -3, -2, -2, armWidth, 12, 4, 0.25F);
        this.leftPants = part(0, 48, -2, 0, -2, 4, 12, 4, 0.25F);
        this.rightPants = part(0, 32, -2, 0, -2, 4, 12, 4, 0.25F);
        this.jacket = part(16, 32, -4, 0, -2, 8, 12, 4, 0.25F);
        m_6973_(null, 0, 0, 0, 0, 0);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftSleeve.copyFrom(f_102812_);
        rightSleeve.copyFrom(f_102811_);
        leftPants.copyFrom(leftLeg);
        rightPants.copyFrom(rightLeg);
        jacket.copyFrom(body);
    }

    @Override
    protected Iterable<ModelPart> parts() {
        List<ModelPart> all = new ArrayList<>();
        super.parts().forEach(all::add);
        all.addAll(List.of(leftPants, rightPants, leftSleeve, rightSleeve, jacket));
        return all;
    }
}
