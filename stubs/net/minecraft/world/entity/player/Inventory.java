// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (36 main slots, 4 armour, 1 off hand, a selected hotbar slot).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;

    /** items, armor (index 0 feet .. 3 head), offhand */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(INVENTORY_SIZE, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    /** Selected hotbar slot (0-8). */
    public int selected;

    public Inventory(Player player) {
    }

    public ItemStack getSelected() {
        // Minecraft returns the empty stack when selected is not a hotbar slot (0-8); this stub
        // reads any main slot and throws outside 0-35.
        return f_35974_.get(selected);
    }

    /** First empty main slot, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** Puts a stack in: merged into matching stacks first, then the first empty slot. False if it did not fit. */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Minecraft first tops up the selected slot and the off hand; this stub merges into main
        // slots in index order only.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack existing = f_35974_.get(i);
            if (existing.m_41619_() || !ItemStack.isSameItemSameTags(existing, stack)) continue;
            int room = existing.getMaxStackSize() - existing.getCount();
            if (room <= 0) continue;
            int moved = Math.min(room, stack.getCount());
            existing.grow(moved);
            stack.shrink(moved);
        }
        if (stack.m_41619_()) return true;
        int free = getFreeSlot();
        if (free < 0) return false;
        f_35974_.set(free, stack);
        return true;
    }

    /** Uses up one item of that kind from the main inventory (or off hand); false if there is none. */
    public boolean consumeOne(Item item) {
        for (List<ItemStack> list : List.of(f_35976_, f_35974_)) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_() && s.m_41720_() == item) {
                    s.shrink(1);
                    if (s.m_41619_()) list.set(i, ItemStack.f_41583_);
                    return true;
                }
            }
        }
        return false;
    }
}
