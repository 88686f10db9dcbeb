// Stand-in for Minecraft 1.20.1's net.minecraft.world.Nameable (something with a display name).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/**
 * Only getName is declared; the game's Nameable also has display and custom names.
 */
public interface Nameable {
    /** getName */
    Component m_7755_();
}
