// Stand-in for Minecraft 1.20.1's net.minecraft.world.Container (a fixed set of item slots).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).m_41619_()) return false;
        return true;
    }
}
