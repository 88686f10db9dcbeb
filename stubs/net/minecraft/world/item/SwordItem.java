// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.SwordItem (a sword).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, properties);
    }
}
