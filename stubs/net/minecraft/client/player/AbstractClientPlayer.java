// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer (a player as the client sees it).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        // Always starts at block 0,0,0 with angle 0; the game passes the level's shared spawn
        // position and angle.
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
    }

    /**
     * getSkinTextureLocation: the stand-in's server is offline, so no profile carries a skin
     * texture and every player shows the default skin for its UUID.
     */
    public ResourceLocation m_108560_() {
        return DefaultPlayerSkin.m_118627_(m_20148_());
    }

    /** "default" (wide arms) or "slim", the skin's model. */
    public String getModelName() {
        return DefaultPlayerSkin.getSkinModelName(m_20148_());
    }
}
