// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType (a kind of particle).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * A kind of particle. The game keeps the id in its registry; the stand-in has no particle
 * registry, so each type carries its own id and prints as it (e.g. minecraft:flame).
 */
public abstract class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;

    protected ParticleType(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
