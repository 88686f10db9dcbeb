// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.CraftingMenu (a crafting table's 3x3 grid menu).
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    /** The 3x3 grid (the stand-in crafts by item name, so it stays empty). */
    public final Container craftSlots = new SimpleContainer(9);

    public CraftingMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(containerId);
    }
}
