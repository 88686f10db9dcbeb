// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer (draws the world's passes and entities).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * There is no block geometry in the stand-in: each pass is only its RenderLevelStageEvent, in the
 * game's order, with the entities drawn before AFTER_ENTITIES. The placed blocks within the view
 * distance (not the flat world's implicit floor) are listed as drawn ({@link #takeDrawnBlocks}).
 */
public class LevelRenderer {
    /** The default view distance: 12 chunks. */
    private static final int VIEW_DISTANCE = 12 * 16;

    private final Minecraft minecraft;
    private final List<String> drawnBlocks = new ArrayList<>();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderLevel(PoseStack poseStack, float partialTick, int renderTick, Camera camera,
                            GameRenderer gameRenderer, Matrix4f projection) {
        Vec3 cam = camera.m_90583_();
        Frustum frustum = new Frustum(poseStack.m_85850_().m_252922_(), projection);
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();

        stage(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, projection, renderTick, partialTick, camera, frustum);
        drawnBlocks.clear();
        minecraft.f_91073_.placedBlocks().forEach((pos, state) -> {
            // Only a square on x and z around the camera is tested, with no frustum culling,
            // unlike the game's chunk section pass.
            if (Math.abs(pos.getX() + 0.5 - cam.f_82479_) <= VIEW_DISTANCE && Math.abs(pos.getZ() + 0.5 - cam.f_82481_) <= VIEW_DISTANCE) {
                drawnBlocks.add(state + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
            }
        });
        stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS, poseStack, projection, renderTick, partialTick, camera, frustum);

        ClientLevel level = minecraft.f_91073_;
        // Every live entity is drawn here; the game skips those that fail its frustum and distance
        // check.
        for (Entity entity : new ArrayList<>(level.entityList())) {
            if (entity.m_213877_()) {
                continue;
            }
            // Always skipped here; the game still draws the camera entity when the camera is
            // detached.
            if (entity == camera.getEntity()) {
                continue;
            }
            renderEntity(entity, cam, partialTick, poseStack,
                    minecraft.m_91314_(entity) ? new OutlineBufferSource(buffers) : buffers);
        }
        buffers.endBatch();

        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, poseStack, projection, renderTick, partialTick, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, projection, renderTick, partialTick, camera, frustum);
        buffers.endBatch();
    }

    /** The blocks drawn in the last frame ("minecraft:wheat[age=7] at 0 64 0"), lowest first. */
    public List<String> takeDrawnBlocks() {
        List<String> out = new ArrayList<>(drawnBlocks);
        drawnBlocks.clear();
        return out;
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, Matrix4f projection, int renderTick,
                       float partialTick, Camera camera, Frustum frustum) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this, poseStack, projection, renderTick,
                partialTick, camera, frustum));
    }

    /** Draws an entity at its interpolated position, relative to the camera, in full light. */
    private void renderEntity(Entity entity, Vec3 cam, float partialTick, PoseStack poseStack,
                              MultiBufferSource buffers) {
        Vec3 pos = entity.m_20318_(partialTick);
        float yaw = entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * partialTick;
        minecraft.m_91290_().render(entity, pos.f_82479_ - cam.f_82479_, pos.f_82480_ - cam.f_82480_,
                pos.f_82481_ - cam.f_82481_, yaw, partialTick, poseStack, buffers, LightTexture.FULL_BRIGHT);
    }
}
