/*
 * Runs a timed area attack on the server. start raycasts from the caster's eyes to pick a point,
 * then adds an Instance to the shared static ACTIVE list. onServerTick drives every Instance at
 * the end of each server tick. During its spawning window an Instance adds a TendrilStrike at a
 * random root every STRIKE_SPAWN_INTERVAL_TICKS, each locked at birth onto the nearest non-caster
 * living entity, if any. Each strike steps EMERGING, STRIKING, RETRACTING, DONE, sends its tip to
 * TendrilStrikeRenderer while live, and can hit once with lifesteal for the caster.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Curse of the Damned.
 * Calls tendrils from the ground around the target point to strike nearby living entities.
 * Each tendril locks onto a living target when spawned; if that target is gone, the tendril rises and retracts.
 */
@Mod.EventBusSubscriber(
        modid = "greekworship",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CurseOfTheDamnedManager {

    /**
     * Iterated by onServerTick and emptied by onServerStopping; adding to it while that loop is
     * running would make the ArrayList iterator throw ConcurrentModificationException.
     */
    private static final List<Instance> ACTIVE = new ArrayList<>();
    /**
     * One generator serves root angle, root distance and wiggle phase for every instance.
     */
    private static final Random RANDOM = new Random();
    /**
     * Shared by all instances and never reset here, so ids keep rising across casts and stay
     * distinct for TendrilStrikeRenderer.update while the server runs.
     */
    private static int nextStrikeId = 0;

    // ================= CONFIG =================

    private static final double CAST_RANGE           = 40.0;

    // Strike spawning
    private static final double AREA_RADIUS          = 6.0;   // spawn zone radius around cast point
    /**
     * Measured from startTick: spawning is allowed while elapsed is at most this value, and an
     * Instance can be removed only once elapsed exceeds it.
     */
    private static final long   DURATION_TICKS       = 80L;   // 4 seconds of spawning
    /**
     * Because lastSpawnTick starts at startTick, the first strike waits a full interval; with the
     * clock rising one per tick, spawns fall at elapsed 14, 28, 42, 56 and 70, and 84 is past
     * DURATION_TICKS, so one cast yields five strikes.
     */
    private static final long   STRIKE_SPAWN_INTERVAL_TICKS = 14L;
    private static final double STRIKE_ACQUIRE_RADIUS = 3.5; // targets this near the root are locked on

    // Strike behavior
    private static final double HIT_RADIUS           = 1.1; // how close the tip must get to the target to hit
    /**
     * These three values divide ticksInState to give each phase's progress t from 0 to 1; a strike
     * with no target lives 8 + 4 + 8 = 20 ticks, and a lunge lasts at most STRIKE_TICKS before
     * retracting.
     */
    private static final int    EMERGE_TICKS         = 8;
    private static final int    STRIKE_TICKS         = 10;
    private static final int    RETRACT_TICKS        = 8;
    /**
     * Height of the tip above the root when EMERGING ends, and the point every lunge starts from.
     */
    private static final double RISEN_HEIGHT         = 1.6;

    private static final double STRIKE_DAMAGE        = 1.5;   // base damage per hit
    /**
     * Fraction of the computed damage given back to the caster; with a multiplier of 1 that is 1.5
     * × 0.6 = 0.9.
     */
    private static final double STRIKE_LIFESTEAL_RATIO = 0.6;

    // Ability ID
    public static final String ABILITY_KEY = "curse_of_the_damned";

    // ================= STATE =================

    private enum StrikeState {
        EMERGING,
        STRIKING,
        RETRACTING,
        /**
         * DONE only marks a strike for removal: tickStrikes drops it in the same tick it is
         * reached and sends no further render update.
         */
        DONE
    }

    /**
     * Per-tendril state advanced by tickStrikes; root and phase are fixed at spawn, while lastTip
     * is rewritten by whichever state ticker runs.
     */
    private static class TendrilStrike {
        final int id;
        final Vec3 root;
        /**
         * Null when nothing was in range at spawn; such a strike skips the lunge, holds risen for
         * four ticks and retracts without dealing damage.
         */
        UUID targetId;
        StrikeState state = StrikeState.EMERGING;
        /**
         * Reset to 0 on every state change.
         */
        int ticksInState = 0;
        /**
         * Starts at root and is what the renderer receives; RETRACTING pulls the tip back from
         * wherever the previous state left it.
         */
        Vec3 lastTip;
        boolean hasHit = false;
        final float phase; // random wiggle phase

        TendrilStrike(int id, Vec3 root, UUID targetId, float phase) {
            this.id = id;
            this.root = root;
            this.targetId = targetId;
            this.phase = phase;
            this.lastTip = root;
        }
    }

    /**
     * One cast: a fixed level and center, the caster held as a UUID and looked up again on each
     * hit, and the strikes it has spawned so far.
     */
    private static class Instance {
        final ServerLevel level;
        final Vec3 center;
        final UUID casterId;
        final long startTick;
        long lastSpawnTick;
        final List<TendrilStrike> strikes = new ArrayList<>();

        Instance(ServerLevel level, Vec3 center, UUID casterId, long startTick) {
            this.level     = level;
            this.center    = center;
            this.casterId  = casterId;
            this.startTick = startTick;
            this.lastSpawnTick = startTick;
        }
    }

    // ================================
    // START
    // ================================

    public static void start(ServerPlayer caster) {
        // The cast stays tied to this level for its whole life, and that level's clock supplies
        // startTick.
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 center = findTargetGroundPoint(caster);

        ACTIVE.add(new Instance(level, center, caster.m_20148_(), level.m_46467_()));

        // The cast sound plays at the caster's block position, not at the target point.
        level.m_5594_(
                null,
                caster.m_20183_(),
                SoundEvents.f_215769_,
                SoundSource.PLAYERS,
                0.5f,
                1.6f
        );
    }

    /**
     * Casts a ray CAST_RANGE blocks along the look vector, stopping at block collision shapes and
     * passing through fluids. On a miss it returns the ray's end point, which may be in the air,
     * and the strike roots then sit at that height.
     */
    private static Vec3 findTargetGroundPoint(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look   = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));

        ClipContext context = new ClipContext(
                eyePos,
                endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster
        );

        HitResult hit = caster.m_9236_().m_45547_(context);
        return hit.m_6662_() == HitResult.Type.BLOCK
                ? hit.m_82450_()
                : endPos;
    }

    // ================================
    // TICK
    // ================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase means each server tick advances the instances once.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Instance> iterator = ACTIVE.iterator();

        while (iterator.hasNext()) {
            Instance instance = iterator.next();
            // Each instance reads its own level's clock, so elapsed time follows that level.
            long now     = instance.level.m_46467_();
            long elapsed = now - instance.startTick;

            // Spawn new strikes on interval while still within duration
            if (elapsed <= DURATION_TICKS
                    && now - instance.lastSpawnTick >= STRIKE_SPAWN_INTERVAL_TICKS) {
                // Stamping the tick of the actual spawn keeps later spawns a full interval apart.
                instance.lastSpawnTick = now;
                spawnStrike(instance);
            }

            // Strikes keep ticking after the spawning window, so the last ones can finish before
            // the instance is removed.
            tickStrikes(instance);

            // Remove instance when spawning is done and all strikes have resolved
            if (elapsed > DURATION_TICKS && instance.strikes.isEmpty()) {
                iterator.remove();
            }
        }
    }

    // ================================
    // SPAWNING
    // ================================

    private static void spawnStrike(Instance instance) {
        // Angle and distance are drawn uniformly, which packs roots more densely near the center:
        // half of them land within 3 of the 6-block radius, although that inner disc is only a
        // quarter of the area.
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        double dist  = RANDOM.nextDouble() * AREA_RADIUS;
        double x     = instance.center.f_82479_ + Math.cos(angle) * dist;
        double z     = instance.center.f_82481_ + Math.sin(angle) * dist;
        // Every root shares the center's Y, whatever the terrain beneath it.
        Vec3 root    = new Vec3(x, instance.center.f_82480_, z);

        // The target is chosen only here; a strike never switches to another entity later.
        LivingEntity target = findNearestTarget(instance, root);
        // A random offset in [0, 2π) that is passed unchanged to the renderer on every tick.
        float phase = RANDOM.nextFloat() * (float) (2 * Math.PI);

        instance.strikes.add(new TendrilStrike(
                nextStrikeId++,
                root,
                target != null ? target.m_20148_() : null,
                phase
        ));
    }

    /**
     * Finds the nearest living entity (non-caster) within STRIKE_ACQUIRE_RADIUS of the root.
     */
    private static LivingEntity findNearestTarget(Instance instance, Vec3 root) {
        // The box query only narrows the search; the predicate's distance check against
        // STRIKE_ACQUIRE_RADIUS decides who is in range, the caster is excluded by UUID, the
        // candidate nearest the root wins, and an empty result gives null.
        AABB box = new AABB(root, root).m_82377_(
                STRIKE_ACQUIRE_RADIUS,
                STRIKE_ACQUIRE_RADIUS + 2,
                STRIKE_ACQUIRE_RADIUS
        );

        return instance.level.m_6443_(
                LivingEntity.class,
                box,
                e -> e.m_6084_()
                        && !e.m_20148_().equals(instance.casterId)
                        && e.m_20182_().m_82554_(root) <= STRIKE_ACQUIRE_RADIUS
        ).stream()
         .min(Comparator.comparingDouble(e -> e.m_20275_(root.f_82479_, root.f_82480_, root.f_82481_)))
         .orElse(null);
    }

    // ================================
    // TICK STRIKES
    // ================================

    private static void tickStrikes(Instance instance) {
        Iterator<TendrilStrike> iterator = instance.strikes.iterator();

        while (iterator.hasNext()) {
            TendrilStrike strike = iterator.next();
            // Counting before dispatch means the first tick of a state sees 1; EMERGING, for
            // example, reaches t = 8/8 on its eighth tick.
            strike.ticksInState++;

            switch (strike.state) {
                case EMERGING -> tickEmerging(instance, strike);
                case STRIKING -> tickStriking(instance, strike);
                case RETRACTING -> tickRetracting(instance, strike);
                default -> {}
            }

            // A live strike is sent to the renderer every tick with the tip just computed; a
            // strike that became DONE in this tick is removed without a final update.
            if (strike.state != StrikeState.DONE) {
                TendrilStrikeRenderer.update(
                        instance.level,
                        strike.id,
                        strike.root,
                        strike.lastTip,
                        strike.phase,
                        (byte) 1
                );
            } else {
                iterator.remove();
            }
        }
    }

    // ================================
    // STATE TICKERS
    // ================================

    /** Tendril rises to its full height from the root. */
    private static void tickEmerging(Instance instance, TendrilStrike strike) {
        // Progress clamps at 1, and the sine ease rises fast and then slows: at tick 4, t = 0.5,
        // sin(π/4) ≈ 0.707, so the tip is about 1.13 above the root.
        double t      = Math.min(1.0, (double) strike.ticksInState / EMERGE_TICKS);
        double eased  = Math.sin(t * Math.PI * 0.5); // ease-out sine
        double riseY  = RISEN_HEIGHT * eased;

        strike.lastTip = strike.root.m_82520_(0, riseY, 0);

        // At t = 1 the tip is exactly RISEN_HEIGHT up, which is the point tickStriking lunges
        // from.
        if (t >= 1.0) {
            strike.state      = StrikeState.STRIKING;
            strike.ticksInState = 0;
        }
    }

    /**
     * Tendril lunges toward the target's current position.
     * If the target is dead or gone, the tendril stays risen briefly and then retracts.
     * Damage is applied once when the tip first comes close enough to a live target.
     */
    private static void tickStriking(Instance instance, TendrilStrike strike) {
        // The target is looked up again by UUID every tick, so one that has died or can no longer
        // be found in this level counts as gone.
        LivingEntity target = strike.targetId != null
                ? findLivingByUUID(instance, strike.targetId)
                : null;

        Vec3 risenTip = strike.root.m_82520_(0, RISEN_HEIGHT, 0);

        if (target == null) {
            // Target dead or gone — rise out and vanish
            strike.lastTip = risenTip;
            // ticksInState is not reset when a target vanishes mid-lunge, so a strike that loses
            // its target on lunge tick 6 already passes this test and retracts at once; a strike
            // with no target from spawn holds for four ticks.
            if (strike.ticksInState >= 4) {
                strike.state      = StrikeState.RETRACTING;
                strike.ticksInState = 0;
            }
            return;
        }

        // Aims at half the target's height and is recomputed each tick, so the lunge follows a
        // moving target.
        Vec3 targetPoint = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        double t     = Math.min(1.0, (double) strike.ticksInState / STRIKE_TICKS);
        // Ease-in so the whip accelerates toward the target
        double eased = t * t;
        // Moves the tip a t² fraction of the way from risenTip to targetPoint; at tick 5, t = 0.5,
        // so the tip is a quarter of the way there.
        strike.lastTip = risenTip.m_82549_(targetPoint.m_82546_(risenTip).m_82490_(eased));

        // Apply damage once on close approach
        if (!strike.hasHit && strike.lastTip.m_82554_(targetPoint) <= HIT_RADIUS) {
            strike.hasHit = true;
            applyStrikeDamage(instance, target);
            strike.state       = StrikeState.RETRACTING;
            strike.ticksInState = 0;
            return;
        }

        if (t >= 1.0) {
            strike.state      = StrikeState.RETRACTING;
            strike.ticksInState = 0;
        }
    }

    /** Tendril draws back to the ground. */
    private static void tickRetracting(Instance instance, TendrilStrike strike) {
        // Each tick moves lastTip by the eased fraction of its remaining gap to the root, so the
        // steps compound: tick 1 covers 1 − 0.875² ≈ 23% of the gap, and at t = 1 the fraction is
        // 1 and the tip lands on the root.
        double t        = Math.min(1.0, (double) strike.ticksInState / RETRACT_TICKS);
        double eased    = 1.0 - (1.0 - t) * (1.0 - t); // ease-out pull-back
        strike.lastTip  = strike.lastTip.m_82549_(strike.root.m_82546_(strike.lastTip).m_82490_(eased));

        if (t >= 1.0) {
            // ticksInState is not reset here, because tickStrikes removes the strike in this same
            // tick.
            strike.state = StrikeState.DONE;
        }
    }

    // ================================
    // DAMAGE
    // ================================

    private static void applyStrikeDamage(Instance instance, LivingEntity target) {
        // The caster is resolved by UUID through the server's m_6846_ lookup; when that yields
        // null, the other damage source is used and the lifesteal step is skipped.
        ServerPlayer caster    = instance.level.m_7654_()
                                               .m_6846_()
                                               .m_11259_(instance.casterId);
        DamageSource  damageSource = caster != null
                ? instance.level.m_269111_().m_269075_(caster)
                : instance.level.m_269111_().m_269264_();

        // The multiplier is read from AbilityBalanceData on the server's m_129783_ level rather
        // than the cast's own level, keyed by ABILITY_KEY; a multiplier of 2.0 gives 3.0 damage.
        double multiplier = AbilityBalanceData.get(instance.level.m_7654_().m_129783_())
                                              .getMultiplier(ABILITY_KEY);
        double damage = STRIKE_DAMAGE * multiplier;

        target.m_6469_(damageSource, (float) damage);

        instance.level.m_5594_(
                null,
                target.m_20183_(),
                SoundEvents.f_12404_,
                SoundSource.PLAYERS,
                0.5f,
                1.1f
        );

        if (caster != null) {
            // The heal is computed from the requested damage, so 3.0 damage gives 1.8.
            caster.m_5634_((float)(damage * STRIKE_LIFESTEAL_RATIO));
        }
    }

    // ================================
    // HELPERS
    // ================================

    private static LivingEntity findLivingByUUID(Instance instance, UUID id) {
        // Searches only this instance's level, so a target in another dimension counts as missing.
        Entity entity = instance.level.m_8791_(id);
        return entity instanceof LivingEntity living && living.m_6084_() ? living : null;
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
