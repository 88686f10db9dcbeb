// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.SkinManager (fetches players' skin textures).
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.resources.ResourceLocation;

/**
 * The stand-in's server is offline: profiles carry no texture properties and there is no session
 * service to ask, so registerSkins finds no texture and, as in the game for such a profile, never
 * calls back. Players then show their default skin (DefaultPlayerSkin).
 */
public class SkinManager {
    /** registerSkins: calls back once per texture type the profile has (none here). */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
    }

    @FunctionalInterface
    public interface SkinTextureCallback {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location,
                                    MinecraftProfileTexture texture);
    }
}
