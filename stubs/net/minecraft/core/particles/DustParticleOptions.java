// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.DustParticleOptions (coloured redstone-dust particle).
package net.minecraft.core.particles;

import org.joml.Vector3f;

import java.util.Locale;

/** Dust particle with an RGB colour (components 0..1) and a size scale (clamped to 0.01..4). */
public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
        this.scale = Math.max(0.01f, Math.min(4.0f, scale));
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }

    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }

    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.2f", getType(), color.x(), color.y(), color.z(), scale);
    }

    @Override
    public String toString() {
        return writeToString();
    }
}
