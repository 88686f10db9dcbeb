// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource (the volume category a sound plays in).
package net.minecraft.sounds;

/**
 * Only five of the game's categories: MASTER, MUSIC, RECORDS, AMBIENT and VOICE are absent.
 */
public enum SoundSource {
    WEATHER,
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS
}
