// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (a loaded core shader; here an opaque handle).
package net.minecraft.client.renderer;

/**
 * Empty here, unlike the game's class, which loads a shader program.
 */
public class ShaderInstance {
}
