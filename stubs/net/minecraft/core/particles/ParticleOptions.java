// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions (a particle type plus its parameters).
package net.minecraft.core.particles;

/**
 * The game's interface also requires writeToNetwork and writeToString; this one asks only for
 * getType.
 */
public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
