// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.InventoryMenu (the player's own inventory screen; open when no other menu is).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;
    private final Inventory inventory;

    public InventoryMenu(Inventory inventory, Player owner) {
        super(0);
        this.inventory = inventory;
        this.owner = owner;
    }

    public Player getOwner() {
        return owner;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
