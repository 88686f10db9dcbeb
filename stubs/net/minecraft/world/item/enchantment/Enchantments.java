// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantments (the vanilla enchantments used here).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only six of Minecraft's enchantments exist here, kept in a local map rather than in
 * BuiltInRegistries.ENCHANTMENT.
 */
public class Enchantments {
    /** The enchantments below by full id; read through {@link Enchantment#byId}. */
    static final Map<String, Enchantment> BY_ID = new LinkedHashMap<>();

    /** MENDING */
    public static final Enchantment f_44962_ = register(new Enchantment("minecraft:mending", "Mending"));
    /** UNBREAKING */
    public static final Enchantment f_44986_ = register(new Enchantment("minecraft:unbreaking", "Unbreaking"));
    public static final Enchantment SHARPNESS = register(new Enchantment("minecraft:sharpness", "Sharpness"));
    public static final Enchantment PROTECTION = register(new Enchantment("minecraft:protection", "Protection"));
    public static final Enchantment POWER_ARROWS = register(new Enchantment("minecraft:power", "Power"));
    public static final Enchantment BLOCK_EFFICIENCY = register(new Enchantment("minecraft:efficiency", "Efficiency"));

    private static Enchantment register(Enchantment enchantment) {
        BY_ID.put(enchantment.getId(), enchantment);
        return enchantment;
    }
}
