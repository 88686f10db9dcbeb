// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Skeleton (a hostile mob; in the stand-in it fights in melee).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(Level level) {
        super(level);
        setDimensions(0.6F, 1.99F);
    }

    @Override
    protected void defineAttributes() {
        super.defineAttributes();
        m_21051_(Attributes.MOVEMENT_SPEED).setBaseValue(0.25);
    }
}
