// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.InventoryMenu (the player's own inventory screen; open when no other menu is).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, Player owner) {
        super(0);
    }
}
