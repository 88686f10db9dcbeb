// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.PathfinderMob (a mob that walks toward places; here in a straight line).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(Level level) {
        super(level);
    }

    /**
     * Walks toward (tx, tz): adds to the velocity the push that, against the ground friction (x0.546
     * a tick), keeps a speed of half the MOVEMENT_SPEED attribute per tick (Speed and Slowness act
     * through that attribute), as the game's moveRelative does, so other pushes stay in the velocity;
     * only while on the ground and not just hurt, so knockback is kept.
     */
    protected void walkTowards(double tx, double tz) {
        if (!m_20096_() || hurtTime > 0) return;
        double dx = tx - m_20185_();
        double dz = tz - m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) return;
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.5;
        double step = Math.min(speed, len);
        double push = step * (1.0 - 0.546);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ + dx / len * push, v.f_82480_, v.f_82481_ + dz / len * push);
    }
}
