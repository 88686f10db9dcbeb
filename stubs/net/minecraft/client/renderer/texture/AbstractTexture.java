// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture (a texture the GPU would hold).
package net.minecraft.client.renderer.texture;

/**
 * Empty here; the game's class owns a GPU texture id.
 */
public abstract class AbstractTexture {
}
