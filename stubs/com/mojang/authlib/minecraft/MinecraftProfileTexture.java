// Stand-in for authlib's com.mojang.authlib.minecraft.MinecraftProfileTexture (a skin/cape texture
// reference: its URL and metadata).
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    public enum Type {
        SKIN, CAPE, ELYTRA
    }

    private final String url;
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(String url, Map<String, String> metadata) {
        this.url = url;
        this.metadata = metadata == null ? Map.of() : metadata;
    }

    @Override
    public String toString() {
        return "MinecraftProfileTexture{url=" + url + "}";
    }
}
