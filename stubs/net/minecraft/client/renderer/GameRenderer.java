// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer (runs one frame: camera, level, hand, GUI).
package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    /**
     * These are bare objects made at class load; the game's getters return shaders loaded from
     * resources.
     */
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();
    private static final ShaderInstance RENDERTYPE_LINES = new ShaderInstance();
    private static final ShaderInstance RENDERTYPE_ENTITY_SOLID = new ShaderInstance();
    private static final ShaderInstance RENDERTYPE_ENTITY_CUTOUT_NO_CULL = new ShaderInstance();
    private static final ShaderInstance RENDERTYPE_ENTITY_TRANSLUCENT = new ShaderInstance();
    /**
     * Fixed at the options' default here; the game reads the FOV option and applies its modifiers
     * every frame.
     */
    private static final float FOV_DEGREES = 70.0F;

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private int renderTick;
    private float[] lastAngleChange = new float[3];
    private GuiGraphics lastGui;
    private String lastHand;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance getRendertypeLinesShader() {
        return RENDERTYPE_LINES;
    }

    public static ShaderInstance getRendertypeEntitySolidShader() {
        return RENDERTYPE_ENTITY_SOLID;
    }

    public static ShaderInstance getRendertypeEntityCutoutNoCullShader() {
        return RENDERTYPE_ENTITY_CUTOUT_NO_CULL;
    }

    public static ShaderInstance getRendertypeEntityTranslucentShader() {
        return RENDERTYPE_ENTITY_TRANSLUCENT;
    }

    /** Yaw, pitch and roll that ComputeCameraAngles listeners added in the last frame. */
    public float[] lastAngleChange() {
        return lastAngleChange.clone();
    }

    /**
     * Where on screen the first-person hand was drawn in the last frame, "x1,y1 to x2,y2" in pixels
     * from the top left (it may reach past the screen's edges); null if no hand was drawn.
     */
    public String lastHand() {
        return lastHand;
    }

    /** The GUI recording of the last frame. */
    public GuiGraphics lastGui() {
        return lastGui;
    }

    /** One frame: the level from the local player's eyes and the empty hand, then the HUD and the open screen. */
    public void render(float partialTick) {
        renderTick++;
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        lastAngleChange = new float[3];
        lastHand = null;
        if (minecraft.f_91074_ != null && minecraft.f_91073_ != null) {
            renderLevel(partialTick, buffers);
        }
        GuiGraphics gui = new GuiGraphics(buffers);
        if (minecraft.f_91074_ != null) {
            // Only Post is posted and no HUD is drawn; Forge's GUI posts Pre first and draws the
            // overlays between the two.
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(minecraft.getWindow(), gui, partialTick));
        }
        if (minecraft.screen != null) {
            // The cursor is fixed at -1,-1 here; the game passes the mouse's GUI-scaled position.
            minecraft.screen.m_88315_(gui, -1, -1, partialTick);
        }
        gui.flush();
        lastGui = gui;
    }

    private void renderLevel(float partialTick, MultiBufferSource.BufferSource buffers) {
        LocalPlayer player = minecraft.f_91074_;
        mainCamera.setup(player, partialTick);
        float yaw = mainCamera.getYRot();
        float pitch = mainCamera.getXRot();
        ViewportEvent.ComputeCameraAngles angles =
                new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick, yaw, pitch, 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        lastAngleChange = new float[] {angles.getYaw() - yaw, angles.getPitch() - pitch, angles.getRoll()};

        float toRad = (float) Math.PI / 180F;
        PoseStack poseStack = new PoseStack();
        poseStack.m_252781_(new Quaternionf().rotationZ(angles.getRoll() * toRad));
        poseStack.m_252781_(new Quaternionf().rotationX(mainCamera.getXRot() * toRad));
        poseStack.m_252781_(new Quaternionf().rotationY((mainCamera.getYRot() + 180.0F) * toRad));
        Matrix4f projection = new Matrix4f().setPerspective(FOV_DEGREES * toRad,
                (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight(), 0.05F, 1024.0F);
        minecraft.levelRenderer.renderLevel(poseStack, partialTick, renderTick, mainCamera, this, projection);
        renderItemInHand(player, buffers);
    }

    /** With an empty main hand the first-person right arm shows; RenderArmEvent may replace it. */
    private void renderItemInHand(LocalPlayer player, MultiBufferSource.BufferSource buffers) {
        buffers.takeDrawn();
        if (!player.m_21205_().m_41619_()) {
            return;
        }
        PoseStack handPose = new PoseStack();
        // Always the right arm at a fixed offset in full light; the game follows the main-arm
        // option, the swing and equip animation, and the player's light.
        handPose.m_85837_(0.35D, -0.6D, -0.7D);
        int light = LightTexture.FULL_BRIGHT;
        if (!MinecraftForge.EVENT_BUS.post(new RenderArmEvent(handPose, buffers, light, player, HumanoidArm.RIGHT))) {
            EntityRenderer<? super LocalPlayer> renderer = minecraft.m_91290_().m_114382_(player);
            if (renderer instanceof PlayerRenderer playerRenderer) {
                playerRenderer.renderRightHand(handPose, buffers, light, player);
            }
        }
        buffers.endBatch();
        lastHand = screenRect(buffers.takeDrawn());
    }

    /** The pixel rectangle that the vertices (view space) in front of the camera span once projected; null if none. */
    private String screenRect(List<float[]> vertices) {
        int width = minecraft.getWindow().getWidth();
        int height = minecraft.getWindow().getHeight();
        double focal = height / 2.0 / Math.tan(Math.toRadians(FOV_DEGREES / 2.0));
        long x1 = Long.MAX_VALUE, y1 = Long.MAX_VALUE, x2 = Long.MIN_VALUE, y2 = Long.MIN_VALUE;
        for (float[] v : vertices) {
            if (v[2] < 0.0F) {
                long x = Math.round(width / 2.0 + v[0] / -v[2] * focal);
                long y = Math.round(height / 2.0 - v[1] / -v[2] * focal);
                x1 = Math.min(x1, x);
                y1 = Math.min(y1, y);
                x2 = Math.max(x2, x);
                y2 = Math.max(y2, y);
            }
        }
        return x1 > x2 ? null : x1 + "," + y1 + " to " + x2 + "," + y2;
    }
}
