package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server-side manager for Bacchanalia.
 *
 * Upon cast, places a 10-block-radius zone at the caster's position that lasts 30 seconds.
 * Every 5 seconds the zone hands each living entity currently inside a random effect from the pool.
 *
 * Implementation detail: instead of running a per-zone ticker, all zones are processed inside a
 * single global server-tick listener, comparing each zone's activation time against the current
 * server tick to decide whether to apply a new effect.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BacchanaliaManager {

    // ── Config ────────────────────────────────────────────────────────────
    private static final long DURATION_TICKS = 30 * 20;            // 30 seconds
    /**
     * With 100-tick phases in a 600-tick zone, effects apply six times: at 0, 100, and so on up to
     * 500 ticks after the cast. At tick 600 the zone is removed before any phase check.
     */
    private static final long EFFECT_INTERVAL_TICKS = 5 * 20;      // 5 seconds
    /**
     * This is the reach in blocks. Vertically, the query box only allows 2 blocks below and 4
     * above the center.
     */
    private static final double RADIUS = 10.0;
    private static final Random RANDOM = new Random();

    /** Effects the zone hands out. */
    private static final MobEffect[] EFFECT_POOL = {
            MobEffects.f_19596_,
            MobEffects.f_19597_,
            MobEffects.f_19598_,
            MobEffects.f_19599_,
            MobEffects.f_19600_,
            MobEffects.f_19606_,
            MobEffects.f_19603_,
            MobEffects.f_19604_,
            MobEffects.f_19605_,
            MobEffects.f_19607_,
            MobEffects.f_19608_,
            MobEffects.f_19609_,
            MobEffects.f_19610_,
            MobEffects.f_19611_,
            MobEffects.f_19612_,
            MobEffects.f_19613_,
            MobEffects.f_19614_,
            MobEffects.f_19615_,
            MobEffects.f_19616_,
            MobEffects.f_19617_,
            MobEffects.f_19618_,
            MobEffects.f_19619_,
            MobEffects.f_19620_,
            MobEffects.f_19621_,
            MobEffects.f_19590_,
            MobEffects.f_19591_,
            MobEffects.f_19592_,
            MobEffects.f_19593_,
            MobEffects.f_19594_,
            MobEffects.f_19595_,
            MobEffects.f_216964_,
    };

    /** An active Bacchanalia zone. */
    private static class Zone {
        final ServerLevel level;
        final Vec3 center;
        final long startTick;            // game tick when cast
        final long expiryTick;            // game tick when zone expires
        /**
         * Phase start ticks are always startTick or later, so -1 never matches one, and phase 0
         * applies on the first tick after the cast.
         */
        long lastRotationTick = -1;       // last tick effect was rotated

        Zone(ServerLevel level, Vec3 center, long startTick, long expiryTick) {
            this.level = level;
            this.center = center;
            this.startTick = startTick;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Zones from every level share this list, and each zone is timed by its own level's game tick.
     */
    private static final List<Zone> ZONES = new ArrayList<>();

    // ============================================================
    // Public API
    // ============================================================

    /** Cast Bacchanalia at caster's current position. Fire-and-forget. */
    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        Vec3 center = caster.m_20182_();

        // Each cast adds a separate zone, and overlapping zones each hand out their own effects.
        ZONES.add(new Zone(level, center, now, now + DURATION_TICKS));

        caster.m_5661_(Component.m_237113_("Let the revelry begin!"), true);
        // Flavour sound when the zone is created
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11970_,
                SoundSource.PLAYERS, 1.0F, 0.6F);
        // Clients within 64 blocks of the center receive the zone's position, radius and timing.
        // The server keeps ticking the zone either way.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        center.f_82479_, center.f_82480_, center.f_82481_, 64.0, level.m_46472_())),
                new BacchanaliaZonePacket(
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        RADIUS, DURATION_TICKS, EFFECT_INTERVAL_TICKS));
    }

    // ============================================================
    // Global tick handler — rotates effects + expires zones
    // ============================================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ZONES.isEmpty()) return;

        Iterator<Zone> it = ZONES.iterator();
        while (it.hasNext()) {
            Zone z = it.next();
            long now = z.level.m_46467_();

            if (now >= z.expiryTick) {
                it.remove();
                continue;
            }

            // Only act every EFFECT_INTERVAL_TICKS
            long elapsed = now - z.startTick;
            // For example, with start 1000 and now 1237, elapsed is 237, the phase is 2 and the
            // phase start is 1200. Every tick from 1200 to 1299 gives the same phase start, so
            // that phase applies only once.
            long currentPhase = elapsed / EFFECT_INTERVAL_TICKS;
            long phaseStartTick = z.startTick + currentPhase * EFFECT_INTERVAL_TICKS;

            if (z.lastRotationTick == phaseStartTick) continue; // already applied this phase

            // The phase start is stored rather than now, so later ticks in the same phase still
            // match it.
            z.lastRotationTick = phaseStartTick;
            rotateEffect(z);
        }
    }

    private static void rotateEffect(Zone z) {
        // The box is only a coarse query. The predicate then trims it to a sphere of RADIUS, so
        // the box corners never count.
        AABB box = new AABB(
                z.center.f_82479_ - RADIUS, z.center.f_82480_ - 2, z.center.f_82481_ - RADIUS,
                z.center.f_82479_ + RADIUS, z.center.f_82480_ + 4, z.center.f_82481_ + RADIUS);
        // Living entities inside the box and within RADIUS of the center (squared distance).
        List<LivingEntity> inside = z.level.m_6443_(
                LivingEntity.class, box,
                e -> e.m_20182_().m_82557_(z.center) <= RADIUS * RADIUS);
        // With nobody inside there is no shuffle and no sound, but the phase is still marked as
        // applied.
        if (inside.isEmpty()) return;

        // Shuffle the pool so entities inside get different effects.
        List<MobEffect> shuffled = new ArrayList<>(List.of(EFFECT_POOL));
        Collections.shuffle(shuffled, RANDOM);

        int effectDuration = 120; // 6 seconds — longer than the 5s interval so there's no gap
        for (int i = 0; i < inside.size(); i++) {
            // Entity i gets the i-th shuffled effect. Past 31 entities, the modulo starts
            // repeating effects.
            MobEffect effect = shuffled.get(i % shuffled.size());
            inside.get(i).m_7292_(
                    new MobEffectInstance(effect, effectDuration, 0, false, true, true));
        }

        // Per-rotation flourish for nearby players
        z.level.m_6263_(null, z.center.f_82479_, z.center.f_82480_, z.center.f_82481_,
                SoundEvents.f_11968_,
                SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ZONES.clear();
    }
}
