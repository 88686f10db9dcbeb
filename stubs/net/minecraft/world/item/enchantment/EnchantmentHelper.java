// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.EnchantmentHelper (reads and writes a stack's enchantments).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** getEnchantments: the stack's enchantments in stored order (unknown ids skipped). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        // Unlike Minecraft, this never reads an enchanted book's StoredEnchantments, and it does
        // not clamp levels to 0..255.
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            Enchantment ench = Enchantment.byId(e.m_128461_("id"));
            if (ench != null) out.put(ench, e.m_128451_("lvl"));
        }
        return out;
    }

    /** setEnchantments: replaces the stack's enchantment list (removed from the tag when empty). */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            // Skipping levels of 0 or less happens only here; Minecraft stores any level of a
            // non-null enchantment, as a short.
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue() <= 0) continue;
            CompoundTag e = new CompoundTag();
            e.m_128359_("id", entry.getKey().getId());
            e.m_128405_("lvl", entry.getValue());
            list.add(e);
        }
        CompoundTag tag = stack.m_41784_();
        if (list.isEmpty()) tag.remove("Enchantments");
        else tag.m_128365_("Enchantments", list);
    }

    /** Level of one enchantment on the stack (0 if absent). */
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        Integer level = m_44831_(stack).get(enchantment);
        return level == null ? 0 : level;
    }
}
