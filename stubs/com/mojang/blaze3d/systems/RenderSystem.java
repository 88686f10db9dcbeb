// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: no GL here, its render-state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render-state shards call these around each batch, the way they would drive OpenGL in the game;
 * here nothing reads the render state, so they keep none.
 */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(String func) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    /** GL depth function: 515 = LEQUAL, 519 = ALWAYS. */
    public static void depthFunc(int func) {
    }

    public static void depthMask(boolean mask) {
    }

    public static void colorMask(boolean r, boolean g, boolean b, boolean a) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void lineWidth(float width) {
    }
}
