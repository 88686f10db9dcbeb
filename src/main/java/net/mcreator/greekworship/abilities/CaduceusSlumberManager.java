/*
 * Plays a sound and a HermesFeatherFx pulse, then applies four 60-tick effects to each living
 * entity found around the caster's position. Targets are gathered in two stages: a box query
 * narrows the search, and a distance test trims it to a sphere.
 */
package net.mcreator.greekworship.abilities;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Caduceus slumber pulse: plays the Hermes feather FX as a sleep sphere, then
 * gives nearby living entities a short slowness, mining fatigue, blindness and
 * weakness set.
 */
public class CaduceusSlumberManager {
    private static final double RADIUS = 5.5;
    /**
     * 60 ticks is three seconds; all four effects share this duration.
     */
    private static final int DURATION_TICKS = 60;
    private static final int VISUAL_LIFETIME_TICKS = 45;

    /**
     * MobEffectInstance amplifiers count from zero, so 2 is level III and 0 is level I.
     */
    private static final int SLOWNESS_AMPLIFIER = 2;
    private static final int MINING_FATIGUE_AMPLIFIER = 0;
    private static final int BLINDNESS_AMPLIFIER = 0;
    private static final int WEAKNESS_AMPLIFIER = 1;

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 center = caster.m_20182_();

        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 0.8F, 1.4F);

        // Visual is centred one block above the caster's feet.
        HermesFeatherFx.sendSlumberPulse(
                level,
                center.m_82520_(0.0, 1.0, 0.0),
                RADIUS,
                VISUAL_LIFETIME_TICKS
        );

        // The box reaches RADIUS horizontally but only 1.5 below and 2.5 above the feet, so
        // vertically it is tighter than the sphere test that follows.
        AABB box = new AABB(
                center.f_82479_ - RADIUS, center.f_82480_ - 1.5, center.f_82481_ - RADIUS,
                center.f_82479_ + RADIUS, center.f_82480_ + 2.5, center.f_82481_ + RADIUS
        );

        // Example: an entity 4 east and 4 north at foot level is inside the box, but its distance
        // of about 5.66 is over 5.5, so it is skipped; one 3 blocks up fails the box first. The
        // caster is excluded by id.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_()
                        && !e.m_20148_().equals(caster.m_20148_())
                        && e.m_20182_().m_82554_(center) <= RADIUS
        );

        for (LivingEntity target : targets) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION_TICKS, SLOWNESS_AMPLIFIER));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION_TICKS, MINING_FATIGUE_AMPLIFIER));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION_TICKS, BLINDNESS_AMPLIFIER));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION_TICKS, WEAKNESS_AMPLIFIER));
        }
    }
}
