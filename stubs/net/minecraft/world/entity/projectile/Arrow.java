// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.Arrow (the plain arrow a bow shoots).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Arrow, this stub carries no potion effects.
 */
public class Arrow extends AbstractArrow {
    public Arrow(Level level) {
        super(level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(level, shooter);
    }
}
