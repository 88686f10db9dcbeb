// Stand-in for Minecraft 1.20.1's per-mob renderers (ZombieRenderer, SkeletonRenderer, CowRenderer,
// ArmorStandRenderer...): one model drawn with one texture per entity.
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * No such class in the game, where each mob has its own renderer subclass.
 */
public class LivingModelRenderer<T extends LivingEntity, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {
    private final Function<T, ResourceLocation> texture;

    public LivingModelRenderer(EntityRenderDispatcher dispatcher, M model, Function<T, ResourceLocation> texture) {
        super(dispatcher, model);
        this.texture = texture;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture.apply(entity);
    }
}
