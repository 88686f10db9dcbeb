/*
 * Runs Hermes' Flight as a timed server-side effect: start records an Instance in ACTIVE and fires
 * a launch burst, and a server tick handler then drives every active instance. Each tick re-aims
 * the caster along their look direction, sends a one-point feather trail, and damages and knocks
 * back nearby entities, with a per-target delay held in the instance. When the duration runs out
 * or the caster is gone or dead, the instance is removed, and a caster still alive gets a landing
 * burst.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HermesFlightManager {

    /**
     * Every flight in progress across all levels; entries are removed only in onServerTick.
     */
    private static final List<Instance> ACTIVE = new ArrayList<>();

    /**
     * A flight keeps running while its elapsed ticks stay at or below 100, about five seconds.
     */
    private static final long   DURATION_TICKS            = 100L;
    private static final double FORWARD_SPEED             = 1.75D;
    private static final double UPWARD_BIAS               = 0.09D;

    private static final double SLICE_RADIUS              = 2.6D;
    private static final double SLICE_DAMAGE              = 4.0D;
    private static final double KNOCKBACK_STRENGTH        = 0.6D;
    /**
     * Ticks before the same flight may slice the same target again.
     */
    private static final long   RESLICE_COOLDOWN_TICKS    = 12L;

    private static final int    FLIGHT_TRAIL_LIFETIME_TICKS = 16;

    /**
     * Five ticks longer than DURATION_TICKS, so the wind trail lasts past the end of the flight.
     */
    private static final int    FLIGHT_WIND_TRAIL_TICKS = 105;

    private static final double LAUNCH_BURST_RADIUS        = 3.0D;
    private static final double LAUNCH_BURST_DAMAGE        = 3.0D;
    private static final double LAUNCH_KNOCKBACK_STRENGTH  = 0.55D;

    private static final double LANDING_BURST_RADIUS       = 3.5D;
    private static final double LANDING_BURST_DAMAGE       = 4.0D;
    private static final double LANDING_KNOCKBACK_STRENGTH = 0.7D;

    /**
     * Key under which AbilityBalanceData holds the damage multiplier shared by the slices and both
     * bursts.
     */
    public static final String ABILITY_KEY = "hermes_flight";

    /**
     * One running flight: level, caster UUID and start tick fix its timing, and
     * nextSliceAllowedTick maps each hit target's UUID to the first tick it may be hit again.
     */
    private static class Instance {
        final ServerLevel  level;
        final UUID         casterId;
        final long         startTick;
        final Map<UUID, Long> nextSliceAllowedTick = new HashMap<>();

        Instance(ServerLevel level, UUID casterId, long startTick) {
            this.level    = level;
            this.casterId = casterId;
            this.startTick = startTick;
        }
    }

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        // Only the UUID is stored; the player is looked up again each tick, so a caster who has
        // left shows up as null.
        ACTIVE.add(new Instance(level, caster.m_20148_(), level.m_46467_()));

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0F, 0.8F);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12232_, SoundSource.PLAYERS, 1.1F, 1.1F);
        level.m_8767_(ParticleTypes.f_123796_,
                caster.m_20185_(), caster.m_20186_() + 0.3D, caster.m_20189_(),
                20, 0.3D, 0.2D, 0.3D, 0.02D);

        HermesFeatherFx.sendWindTrail(level, caster, FLIGHT_WIND_TRAIL_TICKS);

        // The launch burst hits nearby entities once at take-off, before any tick has moved the
        // caster.
        launchBurst(level, caster);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Works once per server tick, in the END phase; an empty list skips the loop.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Instance> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Instance instance = iterator.next();
            ServerPlayer caster = instance.level.m_7654_().m_6846_().m_11259_(instance.casterId);
            long elapsed = instance.level.m_46467_() - instance.startTick;

            // With DURATION_TICKS 100, an instance started at tick 1000 keeps flying through tick
            // 1100 and is removed once the tick passes 1100.
            if (caster == null || !caster.m_6084_() || elapsed > DURATION_TICKS) {
                // Only a caster still present and alive gets the landing burst; f_19789_ is zeroed
                // first, as it is on every flight tick.
                if (caster != null && caster.m_6084_()) {
                    caster.f_19789_ = 0;
                    landingBurst(instance.level, caster);
                }
                // Removal goes through the iterator so the list can shrink during the loop without
                // a ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            tickInstance(instance, caster);
        }
    }

    private static void tickInstance(Instance instance, ServerPlayer caster) {
        Vec3 look = caster.m_20154_().m_82541_();
        // Motion is overwritten every tick, not added to: 1.75 along the look plus 0.09 upward, so
        // a level look still climbs slowly.
        Vec3 motion = look.m_82490_(FORWARD_SPEED).m_82520_(0.0D, UPWARD_BIAS, 0.0D);
        caster.m_20256_(motion);
        caster.f_19864_ = true;
        // Sends the new motion to the caster's own client each tick so it follows the server's
        // steering.
        caster.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(caster));
        caster.f_19789_ = 0;

        // One point 0.6 above the caster per tick, with randomizeDirection off; the trail builds
        // up on clients as the caster moves.
        HermesFeatherFx.sendTrail(instance.level,
                List.of(caster.m_20182_().m_82520_(0.0D, 0.6D, 0.0D)),
                look, FLIGHT_TRAIL_LIFETIME_TICKS, false);

        sliceNearbyEntities(instance, caster);
    }

    /**
     * Damages each living entity other than the caster within SLICE_RADIUS of the caster's
     * position whose per-target delay has passed.
     */
    private static void sliceNearbyEntities(Instance instance, ServerPlayer caster) {
        Vec3 center = caster.m_20182_();
        AABB box = new AABB(
                center.f_82479_ - SLICE_RADIUS, center.f_82480_ - SLICE_RADIUS, center.f_82481_ - SLICE_RADIUS,
                center.f_82479_ + SLICE_RADIUS, center.f_82480_ + SLICE_RADIUS, center.f_82481_ + SLICE_RADIUS);

        long now = instance.level.m_46467_();

        // A target this flight has never hit defaults to tick 0, so it is eligible at once.
        List<LivingEntity> nearby = instance.level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() &&
                !e.m_20148_().equals(caster.m_20148_()) &&
                e.m_20182_().m_82554_(center) <= SLICE_RADIUS &&
                now >= instance.nextSliceAllowedTick.getOrDefault(e.m_20148_(), 0L));

        if (nearby.isEmpty()) return;

        // The multiplier is looked up only when there is a target; with a multiplier of 1.5 each
        // slice deals 4.0 × 1.5 = 6.0.
        double multiplier = AbilityBalanceData.get(instance.level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double damage = SLICE_DAMAGE * multiplier;

        DamageSource damageSource = instance.level.m_269111_().m_269075_(caster);
        for (LivingEntity target : nearby) {
            // A target hit at tick 2000 is skipped by this flight until tick 2012; the delay is
            // stored before the damage is dealt.
            instance.nextSliceAllowedTick.put(target.m_20148_(), now + RESLICE_COOLDOWN_TICKS);
            target.m_6469_(damageSource, (float) damage);

            // Pushes outward from the caster by 0.6 horizontally, with a fixed 0.2 added upward.
            Vec3 push = target.m_20182_().m_82546_(center).m_82541_().m_82490_(KNOCKBACK_STRENGTH);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.2D, push.f_82481_));

            instance.level.m_8767_(ParticleTypes.f_123766_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(),
                    3, 0.2D, 0.2D, 0.2D, 0.0D);

            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }

    /**
     * Take-off blast: a ring of 20 particles at 1.8 blocks (0.6 of the radius), then damage and
     * knockback for entities within 3 blocks.
     */
    private static void launchBurst(ServerLevel level, ServerPlayer caster) {
        Vec3 center = caster.m_20182_();

        // The box reaches 1.5 below and 2.5 above the caster, so together with the 3-block
        // distance filter the hit zone is a sphere cut at those heights.
        AABB box = new AABB(
                center.f_82479_ - LAUNCH_BURST_RADIUS, center.f_82480_ - 1.5D, center.f_82481_ - LAUNCH_BURST_RADIUS,
                center.f_82479_ + LAUNCH_BURST_RADIUS, center.f_82480_ + 2.5D, center.f_82481_ + LAUNCH_BURST_RADIUS);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() &&
                !e.m_20148_().equals(caster.m_20148_()) &&
                e.m_20182_().m_82554_(center) <= LAUNCH_BURST_RADIUS);

        int ringParticles = 20;
        for (int i = 0; i < ringParticles; i++) {
            double angle = (Math.PI * 2D * i) / ringParticles;
            double x = center.f_82479_ + Math.cos(angle) * LAUNCH_BURST_RADIUS * 0.6D;
            double z = center.f_82481_ + Math.sin(angle) * LAUNCH_BURST_RADIUS * 0.6D;
            level.m_8767_(ParticleTypes.f_123796_, x, center.f_82480_ + 0.4D, z,
                    1, 0.05D, 0.05D, 0.05D, 0.03D);
        }

        // The ring is drawn even when nothing is in range.
        if (targets.isEmpty()) return;

        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double damage = LAUNCH_BURST_DAMAGE * multiplier;
        DamageSource damageSource = level.m_269111_().m_269075_(caster);

        for (LivingEntity target : targets) {
            target.m_6469_(damageSource, (float) damage);

            // Knockback of 0.55 outward plus 0.3 upward, weaker than the landing burst.
            Vec3 push = target.m_20182_().m_82546_(center).m_82541_().m_82490_(LAUNCH_KNOCKBACK_STRENGTH);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.3D, push.f_82481_));

            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }

    /**
     * Landing blast: sounds and particles always play, then entities within 3.5 blocks take 4.0 ×
     * multiplier damage and an outward push of 0.7 with 0.35 upward.
     */
    private static void landingBurst(ServerLevel level, ServerPlayer caster) {
        Vec3 center = caster.m_20182_();

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12232_, SoundSource.PLAYERS, 1.2F, 0.7F);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.7F);

        level.m_8767_(ParticleTypes.f_123796_,
                center.f_82479_, center.f_82480_ + 0.2D, center.f_82481_,
                18, 0.6D, 0.15D, 0.6D, 0.05D);

        // Same vertical cut as the launch box, 1.5 below to 2.5 above the caster.
        AABB box = new AABB(
                center.f_82479_ - LANDING_BURST_RADIUS, center.f_82480_ - 1.5D, center.f_82481_ - LANDING_BURST_RADIUS,
                center.f_82479_ + LANDING_BURST_RADIUS, center.f_82480_ + 2.5D, center.f_82481_ + LANDING_BURST_RADIUS);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_() &&
                !e.m_20148_().equals(caster.m_20148_()) &&
                e.m_20182_().m_82554_(center) <= LANDING_BURST_RADIUS);
        if (targets.isEmpty()) return;

        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double damage = LANDING_BURST_DAMAGE * multiplier;
        DamageSource damageSource = level.m_269111_().m_269075_(caster);

        for (LivingEntity target : targets) {
            target.m_6469_(damageSource, (float) damage);

            Vec3 push = target.m_20182_().m_82546_(center).m_82541_().m_82490_(LANDING_KNOCKBACK_STRENGTH);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.35D, push.f_82481_));

            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
            }
        }
    }
}
