// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.UseAnim (how an item is used over time).
package net.minecraft.world.item;

/**
 * Minecraft also has EAT, SPEAR, CROSSBOW and others.
 */
public enum UseAnim {
    NONE,
    DRINK,
    BLOCK,
    BOW
}
