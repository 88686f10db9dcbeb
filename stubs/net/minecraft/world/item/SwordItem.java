// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem (a sword).
package net.minecraft.world.item;

/**
 * This one lacks Minecraft's faster cobweb mining and cobweb drops.
 */
public class SwordItem extends TieredItem {
    /** A hit wears the sword by 1, breaking a block that is not instant by 2. */
    public SwordItem(float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, 1, 2, properties);
    }
}
