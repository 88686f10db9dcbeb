// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher (picks and runs entity renderers).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class EntityRenderDispatcher {
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();
    private final Map<Class<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final List<String> drawn = new ArrayList<>();

    public EntityRenderDispatcher() {
        playerRenderers.put("default", new PlayerRenderer(this, false));
        playerRenderers.put("slim", new PlayerRenderer(this, true));
    }

    /** Player renderers by skin model: "default" (wide arms) and "slim". */
    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return playerRenderers;
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            // An unknown model name gives null here; the game's dispatcher falls back to the
            // "default" renderer.
            return (EntityRenderer<? super T>) playerRenderers.get(player.getModelName());
        }
        // Renderers are built lazily per entity class, and unhandled classes throw, whereas the
        // game builds its map by EntityType on resource reload.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getClass(), c -> createRenderer(entity));
    }

    /** Renderers for the stand-in's entities other than client players: its mobs and arrows. */
    private EntityRenderer<?> createRenderer(Entity entity) {
        if (entity instanceof Zombie) {
            return humanoid(texture("zombie/zombie"));
        }
        if (entity instanceof Skeleton) {
            return humanoid(texture("skeleton/skeleton"));
        }
        if (entity instanceof ArmorStand) {
            return humanoid(texture("armorstand/wood"));
        }
        if (entity instanceof Cow) {
            return new LivingModelRenderer<LivingEntity, CowModel<LivingEntity>>(this, new CowModel<>(),
                    e -> texture("cow/cow"));
        }
        if (entity instanceof AbstractArrow) {
            return new ArrowRenderer<>(this);
        }
        throw new IllegalArgumentException("No renderer for " + entity.getClass().getName());
    }

    private LivingModelRenderer<LivingEntity, HumanoidModel<LivingEntity>> humanoid(ResourceLocation texture) {
        return new LivingModelRenderer<>(this, new HumanoidModel<>(), e -> texture);
    }

    private static ResourceLocation texture(String path) {
        return new ResourceLocation("minecraft", "textures/entity/" + path + ".png");
    }

    /** render: draws an entity at (x, y, z) relative to the camera. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        // Only translates and draws, while the game's render also applies the renderer's offset
        // and draws shadow, fire and hitboxes.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Not in the game's dispatcher: a record of drawn names that takeDrawn returns.
     */
    void noteDrawn(Entity entity) {
        drawn.add(entity.m_7755_().getString());
    }

    /** Names of the entities drawn since the last call, in order; resets the list. */
    public List<String> takeDrawn() {
        List<String> out = new ArrayList<>(drawn);
        drawn.clear();
        return out;
    }
}
