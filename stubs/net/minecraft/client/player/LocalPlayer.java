// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (the client's own player).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class LocalPlayer extends AbstractClientPlayer {
    /**
     * The game's constructor also takes the client, connection, stats and recipe book.
     */
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** playSound: heard only by this client, at the player's position. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        ((ClientLevel) m_9236_()).playLocalSound(m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.PLAYERS, volume, pitch);
    }
}
