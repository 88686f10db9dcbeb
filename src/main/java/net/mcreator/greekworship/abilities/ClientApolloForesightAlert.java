package net.mcreator.greekworship.abilities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side foresight alert: plays a ping sound and draws a short line
 * of particles from the local player's eyes toward the given horizontal
 * direction.
 */
public class ClientApolloForesightAlert {
    private static final double PING_DISTANCE = 1.4;
    private static final int PING_PARTICLE_COUNT = 6;

    public static void trigger(double dx, double dz) {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing unless both the player and the level are present.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        mc.f_91074_.m_5496_(SoundEvents.f_144243_, 0.6f, 1.4f);
        Vec3 dir = new Vec3(dx, 0, dz);
        // A near-zero direction has no heading to normalise, so it falls back to +Z.
        if (dir.m_82556_() < 1.0E-6) dir = new Vec3(0, 0, 1);
        dir = dir.m_82541_();
        Vec3 eyePos = mc.f_91074_.m_146892_();
        // Starting at i = 1 leaves no particle at the eye. Points are spaced 1.4/6 ≈ 0.23 blocks
        // apart, with the last at 1.4.
        for (int i = 1; i <= PING_PARTICLE_COUNT; i++) {
            double t = i / (double) PING_PARTICLE_COUNT;
            Vec3 point = eyePos.m_82549_(dir.m_82490_(PING_DISTANCE * t));
            mc.f_91073_.m_7106_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 0, 0, 0);
        }
    }
}
