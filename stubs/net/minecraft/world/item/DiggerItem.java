// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DiggerItem (a mining tool: pickaxe, axe, shovel, hoe).
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final float speed;

    /**
     * A hit wears the tool by 2, breaking a block that is not instant by 1.
     *
     * @param speed mining speed (iron: 6)
     */
    public DiggerItem(float attackDamage, float attackSpeed, float speed, Properties properties) {
        super(attackDamage, attackSpeed, 2, 1, properties);
        this.speed = speed;
    }

    /** The stand-in has no mineable tags: the tool's speed applies to every block. */
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return speed;
    }
}
