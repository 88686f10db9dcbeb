// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer (draws one kind of entity).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;

    protected EntityRenderer(EntityRenderDispatcher dispatcher) {
        this.entityRenderDispatcher = dispatcher;
    }

    /**
     * render: subclasses draw the entity, then call this, which notes the entity as drawn in this
     * frame (the stand-in's record of what the player sees).
     */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Records the entity for takeDrawn, where the game's base render may instead draw the name
        // tag.
        entityRenderDispatcher.noteDrawn(entity);
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
