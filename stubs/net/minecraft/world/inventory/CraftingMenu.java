// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.CraftingMenu (a crafting table's 3x3 grid menu).
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class CraftingMenu extends AbstractContainerMenu {
    /** The 3x3 grid (the stand-in crafts by item name, so it stays empty). */
    public final Container craftSlots = new SimpleContainer(9);
    private final Inventory inventory;
    private final BlockPos pos;

    public CraftingMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(containerId);
        this.inventory = inventory;
        this.pos = pos;
    }

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null);
    }

    public BlockPos getPos() {
        return pos;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public boolean stillValid(Player player) {
        return pos == null || player.m_20275_(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }
}
