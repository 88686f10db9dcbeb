// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType (a particle type without parameters; it is its own options).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /**
     * The game's constructor takes a boolean flag instead of an id.
     */
    public SimpleParticleType(ResourceLocation id) {
        super(id);
    }

    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }
}
