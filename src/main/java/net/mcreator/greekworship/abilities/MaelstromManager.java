/*
 * Runs timed vortex areas on the server. start() adds an Instance at the caster's position to the
 * static ACTIVE list. Each server tick, the tick handler walks that list: it drops instances older
 * than 70 ticks, draws spinning rings for the rest, and every 14 ticks calls pulse. pulse damages
 * living entities within RADIUS of the center, gives them a 30-tick effect and pulls them inward.
 * Damage is scaled by the maelstrom entry in AbilityBalanceData. onServerStopping empties the
 * list, so no instance outlives the server.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code maelstrom}: a 70-tick vortex that pulls entities inward and lightly
 * damages them. Server-spawned; every tick the particle visuals of all active
 * vortexes are spun, and on pulse ticks pull + damage are applied as well.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MaelstromManager {

    public static final String ABILITY_KEY = "maelstrom";

    /**
     * Appended by start and removed only by the tick iterator or by a server stop. Several
     * instances can run at once, including more than one from the same caster.
     */
    private static final List<Instance> ACTIVE = new ArrayList<>();

    private static final long DURATION_TICKS = 70L;
    private static final long PULSE_INTERVAL_TICKS = 14L;
    private static final double RADIUS = 7.5;
    private static final double DAMAGE_PER_PULSE = 2.0;
    private static final double PULL_STRENGTH = 0.32;

    /**
     * The center stays fixed at the caster's position when cast, so the vortex does not follow the
     * caster. lastPulseTick starts at startTick, so the first pulse comes 14 ticks after the cast,
     * not on it.
     */
    private static class Instance {
        final ServerLevel level;
        final Vec3 center;
        final UUID casterId;
        final long startTick;
        long lastPulseTick;
        double spinAngle = 0.0;

        Instance(ServerLevel level, Vec3 center, UUID casterId, long startTick) {
            this.level = level;
            this.center = center;
            this.casterId = casterId;
            this.startTick = startTick;
            this.lastPulseTick = startTick;
        }
    }

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        ACTIVE.add(new Instance(level, caster.m_20182_(), caster.m_20148_(), now));
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                0.8F, 1.4F);
        level.m_8767_(ParticleTypes.f_123772_,
                caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(),
                40, 1.5, 1.0, 1.5, 0.15);
    }

    // --- Server tick: visuals every tick, pull/damage on pulse ---

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Instance> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Instance instance = it.next();
            long now = instance.level.m_46467_();
            // The check is strict, so elapsed runs from 0 to 70. With game time advancing one per
            // tick, pulses land at 14, 28, 42, 56 and 70, five in all.
            long elapsed = now - instance.startTick;
            if (elapsed > DURATION_TICKS) {
                it.remove();
                continue;
            }

            // Always spin the visuals.
            spinVisuals(instance);

            // Pull/damage pulse
            if (now - instance.lastPulseTick >= PULSE_INTERVAL_TICKS) {
                // Set to now rather than to the previous pulse plus 14, so a late tick shifts
                // later pulses instead of triggering a catch-up pulse.
                instance.lastPulseTick = now;
                pulse(instance);
            }
        }
    }

    /**
     * Rotating particle rings around the center, advanced each tick.
     * Purely decorative — does not affect gameplay.
     */
    private static void spinVisuals(Instance instance) {
        // 0.55 radians per tick is 11 radians per second at 20 ticks, a little under two turns.
        instance.spinAngle += 0.55;

        // Three rings of growing radius and height; neighbouring rings spin in
        // opposite directions.
        for (int ringIndex = 1; ringIndex <= 3; ringIndex++) {
            // This gives rings of radius 2.5, 5 and 7.5 with 11, 16 and 21 points at heights 0.6,
            // 1.1 and 1.6, so 48 ring particles per tick. Only ring 2 spins the opposite way.
            double ringRadius = ringIndex * 2.5;
            int pointsOnRing = 6 + ringIndex * 5;
            double direction = (ringIndex % 2 == 0) ? -1 : 1;
            double heightForRing = 0.1 + ringIndex * 0.5;

            for (int i = 0; i < pointsOnRing; i++) {
                double angle = instance.spinAngle * direction + (2 * Math.PI * i / pointsOnRing);
                double x = instance.center.f_82479_ + Math.cos(angle) * ringRadius;
                double z = instance.center.f_82481_ + Math.sin(angle) * ringRadius;
                instance.level.m_8767_(ParticleTypes.f_123774_,
                        x, instance.center.f_82480_ + heightForRing, z,
                        1, 0.0, 0.06, 0.0, 0.01);
                // Indices divisible by 4 get a second particle: 3 on ring 1, 4 on ring 2 and 6 on
                // ring 3.
                if (i % 4 == 0) {
                    instance.level.m_8767_(ParticleTypes.f_123772_,
                            x, instance.center.f_82480_ + heightForRing, z,
                            1, 0.05, 0.05, 0.05, 0.02);
                }
            }
        }

        // Center column
        instance.level.m_8767_(ParticleTypes.f_123774_,
                instance.center.f_82479_, instance.center.f_82480_ + 0.2, instance.center.f_82481_,
                4, 0.15, 0.4, 0.15, 0.04);
    }

    private static void pulse(Instance instance) {
        // The box is 15 wide and runs from 2.5 below to 3.5 above the center. The filter below
        // also requires a straight-line distance within RADIUS, which excludes the box corners.
        AABB box = new AABB(
                instance.center.f_82479_ - RADIUS, instance.center.f_82480_ - 2.5, instance.center.f_82481_ - RADIUS,
                instance.center.f_82479_ + RADIUS, instance.center.f_82480_ + 3.5, instance.center.f_82481_ + RADIUS);
        List<LivingEntity> targets = instance.level.m_6443_(
                LivingEntity.class, box,
                e -> {
                    if (!e.m_6084_()) return false;
                    // The caster is excluded by UUID, so this still holds while the caster is
                    // offline.
                    if (e.m_20148_().equals(instance.casterId)) return false;
                    return e.m_20182_().m_82554_(instance.center) <= RADIUS;
                });
        // With no targets, the pulse produces no damage, burst particles or sound.
        if (targets.isEmpty()) return;

        // If no player matches the caster UUID, damage falls back to the source from m_269264_,
        // which is built without the caster.
        ServerPlayer caster = instance.level.m_7654_().m_6846_().m_11259_(instance.casterId);
        DamageSource damageSource = caster != null
                ? instance.level.m_269111_().m_269075_(caster)
                : instance.level.m_269111_().m_269264_();

        var cfg = AbilityBalanceData.get(instance.level.m_7654_().m_129783_());
        // The multiplier is read on each pulse. For example, 1.5 gives 2.0 × 1.5 = 3.0 per pulse,
        // or 15 over the five pulses.
        double dmg = DAMAGE_PER_PULSE * cfg.getMultiplier(ABILITY_KEY);

        for (LivingEntity entity : targets) {
            if (entity.m_21254_()) entity.m_5810_();
            entity.m_6469_(damageSource, (float) dmg);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));

            Vec3 toCenter = instance.center.m_82546_(entity.m_20182_());
            // Each pull adds the unit vector toward the center scaled to 0.32, plus 0.12 upward.
            // For example, an entity 5 east of the center gets (-0.32, 0.12, 0) added, whatever
            // its distance.
            Vec3 pull = toCenter.m_82541_().m_82490_(PULL_STRENGTH);
            entity.m_20256_(entity.m_20184_().m_82549_(pull)
                    .m_82520_(0, 0.12, 0));
            if (entity instanceof ServerPlayer sp) {
                // The new motion is sent straight to the player's connection so that their client
                // applies the pull this tick.
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }

        // Visual pulse: a ring burst on each pull pulse
        for (int i = 0; i < 24; i++) {
            // The burst ring has radius 4.5 (7.5 × 0.6), with 24 points spaced 15 degrees apart.
            double angle = 2 * Math.PI * i / 24.0;
            double x = instance.center.f_82479_ + Math.cos(angle) * RADIUS * 0.6;
            double z = instance.center.f_82481_ + Math.sin(angle) * RADIUS * 0.6;
            instance.level.m_8767_(ParticleTypes.f_123769_,
                    x, instance.center.f_82480_ + 0.3, z,
                    2, 0.1, 0.1, 0.1, 0.1);
        }
        instance.level.m_6263_(null,
                instance.center.f_82479_, instance.center.f_82480_, instance.center.f_82481_,
                SoundEvents.f_12278_, SoundSource.PLAYERS,
                0.8F, 1.2F);
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
