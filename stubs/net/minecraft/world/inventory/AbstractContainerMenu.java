// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu (a menu a player has open).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu(int containerId) {
    }

    /** Called when the player closes the menu. */
    public void removed(Player player) {
    }
}
