// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet (a network packet handled by a listener of type T).
package net.minecraft.network.protocol;

/**
 * Declares no methods, unlike the game's Packet, which has write and handle.
 */
public interface Packet<T> {
}
