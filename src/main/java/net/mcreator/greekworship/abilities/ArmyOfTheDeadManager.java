/*
 * Simulates summoned wraiths as plain server-side records, not world entities. start places three
 * of them around the caster. Each server tick then moves, retargets and strikes with every live
 * wraith and sends its position to nearby clients as a SmokeWraithPacket. A wraith chases the
 * nearest hostile mob or other player within 12 blocks, strikes when close, and circles its spawn
 * point when it has no target. A wraith is dropped once more than 300 game ticks have passed since
 * its spawn, and all are dropped when the server stops.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArmyOfTheDeadManager {

    /**
     * One wraith's state. position changes each tick while homePoint stays fixed as the center of
     * the idle orbit. lastTargetCheckTick and lastAttackTick start at the spawn tick, so a new
     * wraith waits 20 ticks before its first search and its first strike.
     */
    private static class Instance {
        final int id;
        final UUID casterId;
        final ServerLevel level;
        final long spawnTick;
        final Vec3 homePoint;
        Vec3 position;
        UUID targetId;
        long lastTargetCheckTick;
        long lastAttackTick;

        Instance(int id, UUID casterId, ServerLevel level,
                 Vec3 spawnPos, long now) {
            this.id = id;
            this.casterId = casterId;
            this.level = level;
            this.spawnTick = now;
            this.homePoint = spawnPos;
            this.position = spawnPos;
            this.lastTargetCheckTick = now;
            this.lastAttackTick = now;
        }
    }

    /**
     * All wraiths across every level; the list is iterated and pruned only in onServerTick.
     */
    private static final List<Instance> ACTIVE = new ArrayList<>();
    /**
     * Counter that gives each wraith a distinct id for its packets; it is only ever incremented.
     */
    private static int nextWraithId = 0;

    private static final int WRAITH_COUNT = 3;
    /**
     * Lifetime in ticks, measured on the game time of the wraith's own level.
     */
    private static final long LIFESPAN_TICKS = 300L;
    private static final double SPAWN_RADIUS = 2.5;

    private static final double TARGET_SEARCH_RADIUS = 12.0;
    private static final long TARGET_CHECK_INTERVAL_TICKS = 20L;
    /**
     * Blocks moved per tick toward a target, in a straight line with no block checks.
     */
    private static final double MOVE_SPEED = 0.16;
    /**
     * Measured to the target's mid-body: farther than this the wraith moves, and at or within it
     * the wraith can strike.
     */
    private static final double ATTACK_RANGE = 1.8;

    private static final long ATTACK_COOLDOWN_TICKS = 20L;
    private static final double BASE_DAMAGE = 2.0;

    /**
     * Radius of the circle that a wraith without a target traces around its spawn point.
     */
    private static final double IDLE_WANDER_RADIUS = 1.5;

    public static final String ABILITY_KEY = "army_of_the_dead";

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();

        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11868_,
                SoundSource.PLAYERS, 1.0F, 0.7F);

        // Spawn points are spread evenly on a 2.5-block circle, one block above the caster's feet;
        // with three wraiths the angles are 0, 120 and 240 degrees.
        for (int i = 0; i < WRAITH_COUNT; i++) {
            double angle = (2.0 * Math.PI * i) / WRAITH_COUNT;
            double x = caster.m_20185_() + Math.cos(angle) * SPAWN_RADIUS;
            double z = caster.m_20189_() + Math.sin(angle) * SPAWN_RADIUS;
            double y = caster.m_20186_();
            Vec3 spawnPos =
                    new Vec3(x, y + 1.0, z);

            long now = level.m_46467_();
            ACTIVE.add(new Instance(nextWraithId++, caster.m_20148_(), level, spawnPos, now));

            level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12500_,
                    SoundSource.PLAYERS, 0.6F, 0.6F);

            Vec3 groundPoint =
                    new Vec3(x, y, z);
            Vec3 risePoint = groundPoint.m_82520_(0.0, 1.6, 0.0);
            SoulTendrilRenderer.reach(level, groundPoint, risePoint, 30,
                    SoulTendrilRenderer.STYLE_SUMMON);
        }

        caster.m_5661_(Component.m_237113_("Your wraiths rise to fight at your side!"), true);
    }

    /**
     * Runs in the END phase; the iterator allows expired wraiths to be removed while looping.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;

        Iterator<Instance> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Instance instance = iterator.next();
            long now = instance.level.m_46467_();

            // The comparison is strict: a wraith still ticks when exactly 300 ticks have passed
            // and is removed on the next tick.
            if (now - instance.spawnTick > LIFESPAN_TICKS) {
                iterator.remove();
                continue;
            }

            tickInstance(instance, now);
        }
    }

    /**
     * One wraith step: close the distance, strike when in range and off cooldown, or wander when
     * there is no target. In range but on cooldown, the wraith stays put. The visual update is
     * sent every tick in every case.
     */
    private static void tickInstance(Instance instance, long now) {
        LivingEntity target = resolveTarget(instance, now);

        boolean attackedThisTick = false;
        if (target != null) {
            Vec3 aimPoint =
                    target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
            double distance = instance.position.m_82554_(aimPoint);

            if (distance > ATTACK_RANGE) {
                Vec3 dir = aimPoint
                        .m_82546_(instance.position).m_82541_();
                instance.position = instance.position.m_82549_(dir.m_82490_(MOVE_SPEED));
            } else if (now - instance.lastAttackTick >= ATTACK_COOLDOWN_TICKS) {
                instance.lastAttackTick = now;
                attackedThisTick = true;
                strike(instance, target);
            }
        } else {
            idleWander(instance, now);
        }

        sendVisualUpdate(instance, attackedThisTick);

        // Keyed to game time, so all wraiths in a level emit a particle on the same ticks, once
        // every five.
        if (now % 5L == 0L) {
            instance.level.m_8767_(ParticleTypes.f_123746_,
                    instance.position.f_82479_, instance.position.f_82480_ + 0.3, instance.position.f_82481_,
                    1, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * Damage is 2 times the balance multiplier, so 3 at multiplier 1.5. The source is built from
     * the caster while they are online so the hit is credited to them; otherwise a caster-less
     * source from the level is used.
     */
    private static void strike(Instance instance, LivingEntity target) {
        double multiplier = AbilityBalanceData.get(instance.level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double damage = BASE_DAMAGE * multiplier;

        ServerPlayer caster = instance.level.m_7654_().m_6846_().m_11259_(instance.casterId);
        DamageSource damageSource = caster != null
                ? instance.level.m_269111_().m_269075_(caster)
                : instance.level.m_269111_().m_269264_();

        target.m_6469_(damageSource, (float) damage);

        instance.level.m_5594_(null, target.m_20183_(), SoundEvents.f_12502_,
                SoundSource.PLAYERS, 0.6F, 0.8F);
    }

    /**
     * Sets the position straight onto a circle around homePoint rather than easing toward it, so
     * after a chase the wraith jumps back to its orbit. The angle advances 0.05 radians per tick,
     * about 126 ticks per loop, with a 0.2-block vertical bob.
     */
    private static void idleWander(Instance instance, long now) {
        long elapsed = now - instance.spawnTick;
        double angle = elapsed * 0.05;
        double x = instance.homePoint.f_82479_ + Math.cos(angle) * IDLE_WANDER_RADIUS;
        double z = instance.homePoint.f_82481_ + Math.sin(angle) * IDLE_WANDER_RADIUS;
        double y = instance.homePoint.f_82480_ + Math.sin(elapsed * 0.1) * 0.2;
        instance.position = new Vec3(x, y, z);
    }

    /**
     * Yaw is the horizontal angle toward the target's feet, from atan2 of z over x in degrees, and
     * 0 when there is no target. Packets reach players within 96 blocks.
     */
    private static void sendVisualUpdate(Instance instance, boolean attacking) {
        Vec3 pos = instance.position;

        float yaw = 0.0F;
        if (instance.targetId != null) {
            LivingEntity target = findLivingByUUID(instance.level, instance.targetId);
            if (target != null) {
                Vec3 delta = target.m_20182_().m_82546_(pos);
                yaw = (float) Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_));
            }
        }

        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 96.0, instance.level.m_46472_())),
                new SmokeWraithPacket(instance.id, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, attacking));
    }

    /**
     * A stored target is kept while it is still alive in the wraith's level. Otherwise the target
     * is cleared, and a new search runs only if 20 ticks have passed since the last one, with null
     * returned in between.
     */
    private static LivingEntity resolveTarget(Instance instance, long now) {
        LivingEntity current = instance.targetId != null
                ? findLivingByUUID(instance.level, instance.targetId) : null;
        if (current != null) return current;

        instance.targetId = null;

        if (now - instance.lastTargetCheckTick < TARGET_CHECK_INTERVAL_TICKS) return null;
        instance.lastTargetCheckTick = now;

        LivingEntity found = findNearestValidTarget(instance);
        if (found != null) instance.targetId = found.m_20148_();
        return found;
    }

    /**
     * Collects living entities in a cube of half-side 12 around the wraith. It then keeps the live
     * ones, other than the caster, that are an Enemy or a Player and lie within 12 blocks by true
     * distance, so the cube's corners are excluded. The nearest by squared distance wins, or null
     * when none qualify.
     */
    private static LivingEntity findNearestValidTarget(Instance instance) {
        AABB box = new AABB(
                instance.position.f_82479_ - TARGET_SEARCH_RADIUS,
                instance.position.f_82480_ - TARGET_SEARCH_RADIUS,
                instance.position.f_82481_ - TARGET_SEARCH_RADIUS,
                instance.position.f_82479_ + TARGET_SEARCH_RADIUS,
                instance.position.f_82480_ + TARGET_SEARCH_RADIUS,
                instance.position.f_82481_ + TARGET_SEARCH_RADIUS);

        return instance.level.m_6443_(LivingEntity.class, box, e -> {
            if (!e.m_6084_()) return false;
            if (e.m_20148_().equals(instance.casterId)) return false;
            if (!(e instanceof Enemy) && !(e instanceof Player)) return false;
            return e.m_20182_().m_82554_(instance.position) <= TARGET_SEARCH_RADIUS;
        }).stream().min(Comparator.comparingDouble(e ->
                e.m_20275_(instance.position.f_82479_, instance.position.f_82480_, instance.position.f_82481_))).orElse(null);
    }

    /**
     * Returns the entity only when it is a living entity and alive; any other lookup result
     * becomes null.
     */
    private static LivingEntity findLivingByUUID(ServerLevel level, UUID id) {
        Entity entity = level.m_8791_(id);
        return entity instanceof LivingEntity living && living.m_6084_() ? living : null;
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
