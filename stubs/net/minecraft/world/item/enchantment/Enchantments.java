// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantments (the vanilla enchantments used here).
package net.minecraft.world.item.enchantment;

public class Enchantments {
    /** MENDING */
    public static final Enchantment f_44962_ = new Enchantment("minecraft:mending", "Mending");
    /** UNBREAKING */
    public static final Enchantment f_44986_ = new Enchantment("minecraft:unbreaking", "Unbreaking");
    public static final Enchantment SHARPNESS = new Enchantment("minecraft:sharpness", "Sharpness");
    public static final Enchantment PROTECTION = new Enchantment("minecraft:protection", "Protection");
    public static final Enchantment POWER_ARROWS = new Enchantment("minecraft:power", "Power");
    public static final Enchantment BLOCK_EFFICIENCY = new Enchantment("minecraft:efficiency", "Efficiency");
}
