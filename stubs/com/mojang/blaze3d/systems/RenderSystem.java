// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: no GL here, it only tracks the render state.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render-state shards set and clear these fields around each batch, the way they would drive
 * OpenGL in the game.
 */
public final class RenderSystem {
    private static ShaderInstance shader;
    private static ResourceLocation shaderTexture;
    private static boolean blend;
    private static String blendFunc = "";
    private static boolean depthTest;
    private static int depthFunc = 515;
    private static boolean depthMask = true;
    private static boolean colorMask = true;
    private static boolean cull = true;
    private static float lineWidth = 1.0F;

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit == 0) {
            shaderTexture = texture;
        }
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(String func) {
        blendFunc = func;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    /** GL depth function: 515 = LEQUAL, 519 = ALWAYS. */
    public static void depthFunc(int func) {
        depthFunc = func;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {
        colorMask = r || g || b || a;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }
}
