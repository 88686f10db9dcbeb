// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes (the vanilla particle types the mod spawns).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** Vanilla particle types by SRG field name, each built with its registry id. */
public final class ParticleTypes {
    /** FLAME */
    public static final SimpleParticleType f_123744_ = simple("flame");

    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");

    /** SOUL */
    public static final SimpleParticleType f_123746_ = simple("soul");

    /** FLASH */
    public static final SimpleParticleType f_123747_ = simple("flash");

    /** COMPOSTER */
    public static final SimpleParticleType f_123749_ = simple("composter");

    /** HEART */
    public static final SimpleParticleType f_123750_ = simple("heart");

    /** LAVA */
    public static final SimpleParticleType f_123756_ = simple("lava");

    /** SMOKE */
    public static final SimpleParticleType f_123762_ = simple("smoke");

    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");

    /** SPLASH */
    public static final SimpleParticleType f_123769_ = simple("splash");

    /** WITCH */
    public static final SimpleParticleType f_123771_ = simple("witch");

    /** BUBBLE_POP */
    public static final SimpleParticleType f_123772_ = simple("bubble_pop");

    /** BUBBLE_COLUMN_UP */
    public static final SimpleParticleType f_123774_ = simple("bubble_column_up");

    /** ASH */
    public static final SimpleParticleType f_123783_ = simple("ash");

    /** CLOUD */
    public static final SimpleParticleType f_123796_ = simple("cloud");

    /** CRIT */
    public static final SimpleParticleType f_123797_ = simple("crit");

    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = simple("damage_indicator");

    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = simple("enchant");

    /** END_ROD */
    public static final SimpleParticleType f_123810_ = simple("end_rod");

    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = simple("electric_spark");

    /** SMALL_FLAME */
    public static final SimpleParticleType f_175834_ = simple("small_flame");

    /** DUST: the type of DustParticleOptions (coloured dust). */
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(new ResourceLocation("dust")) {
    };

    private ParticleTypes() {
    }

    /**
     * Only the listed subset of the game's particle types exists, so others such as portal are
     * absent.
     */
    private static SimpleParticleType simple(String id) {
        return new SimpleParticleType(new ResourceLocation(id));
    }
}
