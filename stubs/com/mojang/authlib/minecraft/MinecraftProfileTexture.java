// Stand-in for authlib's com.mojang.authlib.minecraft.MinecraftProfileTexture (a skin/cape texture
// reference; the stand-in never makes one, only its texture types are used).
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    /**
     * Only SKIN here; authlib's Type also has CAPE and ELYTRA.
     */
    public enum Type {
        SKIN
    }
}
