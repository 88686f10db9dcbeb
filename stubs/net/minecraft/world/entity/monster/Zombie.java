// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie (a hostile melee mob).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(Level level) {
        super(level);
        setDimensions(0.6F, 1.95F);
    }

    @Override
    protected void defineAttributes() {
        super.defineAttributes();
        m_21051_(Attributes.f_22284_).setBaseValue(2.0);
    }
}
