// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions (a particle type plus its parameters).
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();

    /** writeToString: the type id followed by any parameters, e.g. "minecraft:dust 1.00 0.82 0.35 1.60". */
    String m_5942_();

    /** Same as m_6012_ (readable name). */
    default ParticleType<?> getType() {
        return m_6012_();
    }

    /** Same as m_5942_ (readable name). */
    default String writeToString() {
        return m_5942_();
    }
}
