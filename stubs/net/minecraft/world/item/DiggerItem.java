// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.DiggerItem (a mining tool: pickaxe, axe, shovel, hoe).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final float speed;

    /** @param speed mining speed (iron: 6) */
    public DiggerItem(float attackDamage, float attackSpeed, float speed, Properties properties) {
        super(attackDamage, attackSpeed, properties);
        this.speed = speed;
    }

    /** A hit wears the tool by 2. */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, e -> {});
        return true;
    }

    /** Breaking a block that is not instant wears it by 1. */
    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (state.getDestroySpeed() != 0.0F) stack.m_41622_(1, miner, e -> {});
        return true;
    }

    /** The stand-in has no mineable tags: the tool's speed applies to every block. */
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return speed;
    }
}
