package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Implementation of the Tidal Wave ability.
 *
 * MECHANIC:
 * - Activation: the caster creates a wide water wave that sweeps outward in
 *   a straight line. Every other living entity in the wave gets pushed
 *   forward + up and takes damage ({@link #WATER_DAMAGE} if the caster was
 *   in water, {@link #LAND_DAMAGE} otherwise).
 * - The wave also CARRIES entities for {@link #CARRY_DURATION_TICKS} after
 *   contact — we apply a forward push on each entity each tick.
 * - Travel is discretised: each server tick the wave front advances by
 *   {@link #SPEED_PER_TICK} until it has covered {@link #TRAVEL_DISTANCE},
 *   placing a band of water particles at the front.
 *
 * HITBOX:
 * After each step we scan an AABB extending {@link #WIDTH} around the wave
 * front horizontally and up to {@link #HEIGHT} above the origin. Entities
 * hit in any earlier step are tracked so we do not redamage.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TidalWaveManager {

    private static final List<Instance> ACTIVE = new ArrayList<>();

    /**
     * With a 0.9 step the front advances 16 times, to 14.4, and the wave is removed on the
     * following tick.
     */
    private static final double TRAVEL_DISTANCE = 14.0;
    private static final double SPEED_PER_TICK = 0.9;
    private static final double WIDTH = 4.0;
    private static final double HEIGHT = 2.5;

    private static final double WATER_DAMAGE = 7.0;
    private static final double LAND_DAMAGE = 3.0;
    private static final double INITIAL_KNOCKBACK = 0.35;

    public static final String ABILITY_KEY = "tidal_wave";

    private static final long CARRY_DURATION_TICKS = 30L; // 1.5s
    private static final double CARRY_SPEED_PER_TICK = 0.75;
    /**
     * Keyed by entity, so a later wave replaces an earlier carry and restarts its timer.
     */
    private static final Map<UUID, CarriedEntity> CARRIED = new HashMap<>();

    private static class CarriedEntity {
        final ServerLevel level;
        final Vec3 direction;
        final long expireTick;

        CarriedEntity(ServerLevel level, Vec3 direction, long expireTick) {
            this.level = level;
            this.direction = direction;
            this.expireTick = expireTick;
        }
    }

    private static class Instance {
        final ServerLevel level;
        final Vec3 origin;
        final Vec3 direction;
        final UUID casterId;
        final boolean inWater;
        final Set<UUID> alreadyHit = new HashSet<>();
        double traveled = 0.0;

        Instance(ServerLevel level, Vec3 origin, Vec3 direction, UUID casterId, boolean inWater) {
            this.level = level;
            this.origin = origin;
            this.direction = direction;
            this.casterId = casterId;
            this.inWater = inWater;
        }
    }

    public static void start(ServerPlayer caster, boolean inWater) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 look = caster.m_20154_();
        Vec3 direction = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down falls back to +Z instead of normalising a near-zero vector.
        if (direction.m_82556_() < 1.0e-4) direction = new Vec3(0, 0, 1);
        direction = direction.m_82541_();

        // All wave heights use this origin, so the band does not follow terrain.
        Vec3 origin = caster.m_20182_().m_82520_(0, 0.1, 0);
        ACTIVE.add(new Instance(level, origin, direction, caster.m_20148_(), inWater));

        level.m_5594_(null, caster.m_20183_(),
                inWater ? SoundEvents.f_11917_ : SoundEvents.f_12279_,
                SoundSource.PLAYERS, 1.0f, inWater ? 0.9f : 1.3f);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!ACTIVE.isEmpty()) {
            Iterator<Instance> iterator = ACTIVE.iterator();
            while (iterator.hasNext()) {
                Instance instance = iterator.next();
                if (instance.traveled >= TRAVEL_DISTANCE) {
                    iterator.remove();
                    continue;
                }
                advance(instance);
            }
        }

        // Carries run after waves in the same tick. A target hit this tick is carried right away,
        // which replaces the sideways part of its initial push.
        if (!CARRIED.isEmpty()) {
            tickCarriedEntities();
        }
    }

    private static void tickCarriedEntities() {
        Iterator<Map.Entry<UUID, CarriedEntity>> iterator = CARRIED.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, CarriedEntity> entry = iterator.next();
            CarriedEntity carry = entry.getValue();
            long now = carry.level.m_46467_();
            // A carry stored at tick T is pushed on ticks T to T+29, which is 30 pushes.
            if (now >= carry.expireTick) { iterator.remove(); continue; }

            // Lookup is limited to the level stored at contact, so an entity that changes
            // dimension is dropped.
            Entity entity = carry.level.m_8791_(entry.getKey());
            if (!(entity instanceof LivingEntity living) || !living.m_6084_()) {
                iterator.remove();
                continue;
            }

            Vec3 push = carry.direction.m_82490_(CARRY_SPEED_PER_TICK);
            Vec3 existing = living.m_20184_();
            // Horizontal speed is replaced each tick rather than added to, while vertical speed
            // decays: 0.15 becomes about 0.135 after one tick.
            living.m_20334_(push.f_82479_, existing.f_82480_ * 0.9, push.f_82481_);
            if (living instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }

    private static void advance(Instance instance) {
        instance.traveled += SPEED_PER_TICK;
        Vec3 front = instance.origin.m_82549_(instance.direction.m_82490_(instance.traveled));

        // Perpendicular axis (in the XZ plane) to spread the wave across a band.
        Vec3 right = new Vec3(-instance.direction.f_82481_, 0, instance.direction.f_82479_);

        spawnWaveVisual(instance, front, right);
        hitEntities(instance, front, right);
    }

    private static void spawnWaveVisual(Instance instance, Vec3 front, Vec3 right) {
        // 21 points from -4 to +4 along the band, 0.4 apart. Indices that are multiples of 3 (-9
        // to 9) add 7 extra particles.
        int points = 10;
        for (int i = -points; i <= points; i++) {
            double offset = (WIDTH / points) * i;
            Vec3 point = front.m_82549_(right.m_82490_(offset));
            instance.level.m_8767_(ParticleTypes.f_123769_,
                    point.f_82479_, instance.origin.f_82480_ + 0.6, point.f_82481_,
                    1, 0.1, 0.3, 0.1, 0.05);
            if (i % 3 == 0) {
                instance.level.m_8767_(ParticleTypes.f_123774_,
                        point.f_82479_, instance.origin.f_82480_ + 0.2, point.f_82481_,
                        1, 0.05, 0.2, 0.05, 0.02);
            }
        }
    }

    private static void hitEntities(Instance instance, Vec3 front, Vec3 right) {
        // The box is axis-aligned and 8 wide on both X and Z, so it also catches entities beside
        // and behind the front. It spans origin height -1.0 to +2.5.
        AABB box = new AABB(
                front.f_82479_ - WIDTH, instance.origin.f_82480_ - 1.0, front.f_82481_ - WIDTH,
                front.f_82479_ + WIDTH, instance.origin.f_82480_ + HEIGHT, front.f_82481_ + WIDTH);
        List<LivingEntity> targets = instance.level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && !e.m_20148_().equals(instance.casterId)
                        && !instance.alreadyHit.contains(e.m_20148_()));
        if (targets.isEmpty()) return;

        double baseDamage = instance.inWater ? WATER_DAMAGE : LAND_DAMAGE;
        double multiplier = AbilityBalanceData.get(instance.level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double damage = baseDamage * multiplier;

        ServerPlayer caster = instance.level.m_7654_().m_6846_().m_11259_(instance.casterId);
        // With the caster offline, damage falls back to a source not credited to any player.
        DamageSource damageSource = caster != null
                ? instance.level.m_269111_().m_269075_(caster)
                : instance.level.m_269111_().m_269264_();
        long now = instance.level.m_46467_();
        for (LivingEntity target : targets) {
            instance.alreadyHit.add(target.m_20148_());
            target.m_6469_(damageSource, (float) damage);

            // Initial push and register for carry.
            Vec3 initialPush = instance.direction.m_82490_(INITIAL_KNOCKBACK).m_82520_(0, 0.15, 0);
            target.m_20256_(target.m_20184_().m_82549_(initialPush));
            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
            CARRIED.put(target.m_20148_(),
                    new CarriedEntity(instance.level, instance.direction, now + CARRY_DURATION_TICKS));
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
        CARRIED.clear();
    }
}
