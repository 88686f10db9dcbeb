// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.decoration.ArmorStand (a living entity that is not a mob; holds and wears items).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(Level level) {
        super(level);
        setDimensions(0.5F, 1.975F);
    }
}
