// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BowItem (drawn with use; releasing shoots an arrow along the look).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    /** Draw strength for the ticks held: 0..1, full after 20 ticks. */
    public static float getPowerForTime(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    /** Shoots an arrow at 3 x power along the user's look (no arrow item needed; one is used up if carried). */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        int ticks = getUseDuration(stack) - timeLeft;
        float power = getPowerForTime(ticks);
        if (power < 0.1F || level.m_5776_()) return;
        Arrow arrow = new Arrow(level, user);
        // Minecraft also marks a full-power arrow critical, applies Power, Punch and Flame, and
        // spreads it by 1.0; this stub does none of that.
        arrow.shootFromRotation(user, user.m_146909_(), user.m_146908_(), power * 3.0F);
        if (user instanceof Player player) player.m_150109_().consumeOne(Items.ARROW);
        stack.m_41622_(1, user);
        level.addFreshEntity(arrow);
    }
}
