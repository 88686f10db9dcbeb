// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.DustParticleOptions (coloured redstone-dust particle).
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Dust particle; the stand-in records particles by type only, so its colour and size are not kept. */
public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }
}
