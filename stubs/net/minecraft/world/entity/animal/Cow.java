// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Cow (a passive mob; it stands still).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Cow extends PathfinderMob {
    /**
     * Takes only the level, while the game's Cow constructor also takes an EntityType.
     */
    public Cow(Level level) {
        super(level);
        setDimensions(0.9F, 1.4F);
    }

    @Override
    protected void defineAttributes() {
        super.defineAttributes();
        m_21051_(Attributes.MAX_HEALTH).setBaseValue(10.0);
        m_21051_(Attributes.MOVEMENT_SPEED).setBaseValue(0.2);
    }
}
