// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager (the client's resource packs).
package net.minecraft.server.packs.resources;

/**
 * Declares nothing of its own, unlike the game's, which lists namespaces, packs and resources.
 */
public interface ResourceManager extends ResourceProvider {
}
