// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.HoneyBottleItem (drunk over 40 ticks; cures poison; leaves a glass bottle).
package net.minecraft.world.item;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HoneyBottleItem extends Item {
    public HoneyBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 40;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        if (!level.m_5776_()) user.m_21195_(MobEffects.f_19614_);
        stack.shrink(1);
        if (stack.m_41619_()) return new ItemStack(Items.GLASS_BOTTLE);
        // Unlike Minecraft, this stub gives no food, and a bottle that does not fit is lost rather
        // than dropped.
        if (user instanceof Player player) player.m_150109_().add(new ItemStack(Items.GLASS_BOTTLE));
        return stack;
    }
}
