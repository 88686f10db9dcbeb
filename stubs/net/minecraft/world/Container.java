// Stand-in for Minecraft 1.20.1's net.minecraft.world.Container (a fixed set of item slots).
package net.minecraft.world;

/**
 * Declares no methods, unlike the game's Container with its slot accessors.
 */
public interface Container {
}
