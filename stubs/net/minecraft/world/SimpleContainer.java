// Stand-in for Minecraft 1.20.1's net.minecraft.world.SimpleContainer (a plain list of item slots).
package net.minecraft.world;

public class SimpleContainer implements Container {
    /**
     * The size is ignored and no slots exist, unlike the game's SimpleContainer.
     */
    public SimpleContainer(int size) {
    }
}
