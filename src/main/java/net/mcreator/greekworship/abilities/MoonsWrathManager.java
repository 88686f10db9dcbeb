package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Artemis's Moon's Wrath - a two-step cast.
 *
 *   1. ARM - the player is armed for 10s and must start drawing a bow
 *      in that window, otherwise the cast fizzles.
 *
 *   2. DRAW - when an armed player starts using a bow, the arm is
 *      consumed and charging starts. The charge fraction is
 *      (currentTick - startTick) over a 3s full charge and is sent to
 *      the client's charge bar every tick.
 *
 *   3. RELEASE - when the player's arrow joins the level, or after a
 *      10s hard cap at full charge, the beam fires along the caster's
 *      aim. Radius, damage, knockback, debuff duration and particle
 *      volume scale with the charge fraction. Releasing below 15%
 *      charge fizzles.
 *
 * Using any item other than a bow leaves the arm untouched.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MoonsWrathManager {

    /**
     * Player UUID mapped to the tick the cast was armed. It expires after ARM_TIMEOUT_TICKS in
     * onServerTick.
     */
    private static final Map<UUID, Long> ARMED = new HashMap<>();
    /**
     * Player UUID mapped to the tick the bow draw began. It is removed on release, on a cancelled
     * stop, on the hard cap or when the player is offline.
     */
    private static final Map<UUID, Long> CHARGE_START = new HashMap<>();
    /**
     * Player UUID mapped to the tick a bow stop was seen. The cancel waits a tick so an arrow
     * joining in that same tick can still count as the release.
     */
    private static final Map<UUID, Long> PENDING_STOP = new HashMap<>();

    private static final long ARM_TIMEOUT_TICKS = 200L;
    /**
     * 60 ticks, or 3 seconds, gives full charge. The fraction is clamped to 1.0 beyond that.
     */
    private static final long MAX_CHARGE_TICKS = 60L;
    // Charging this long fires the beam at full strength without a release.
    private static final long HARD_CAP_TICKS = 200L;

    /**
     * 0.15 of 60 ticks means at least 9 ticks must be held.
     */
    private static final double MIN_RELEASE_FRACTION = 0.15;

    private static final double CAST_RANGE = 40.0;
    private static final double MIN_DAMAGE = 4.0;
    private static final double MAX_DAMAGE = 24.0;
    private static final double MIN_RADIUS = 2.0;
    private static final double MAX_RADIUS = 6.0;
    private static final double MIN_KNOCKBACK = 0.3;
    private static final double MAX_KNOCKBACK = 1.4;
    private static final int MIN_DEBUFF_TICKS = 40;
    private static final int MAX_DEBUFF_TICKS = 200;

    public static final String ABILITY_KEY = "moons_wrath";

    public static boolean isArmed(ServerPlayer player) { return ARMED.containsKey(player.m_20148_()); }
    public static boolean isCharging(ServerPlayer player) { return CHARGE_START.containsKey(player.m_20148_()); }
    private static boolean isBow(ItemStack stack) { return stack.m_41720_() instanceof BowItem; }

    public static void arm(ServerPlayer player) {
        ARMED.put(player.m_20148_(), player.m_9236_().m_46467_());
        player.m_5661_(Component.m_237113_("Moon's Wrath armed - draw your bow to charge it."), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.5f, 1.4f);
    }

    public static void disarm(ServerPlayer player) {
        ARMED.remove(player.m_20148_());
        player.m_5661_(Component.m_237113_("Moon's Wrath disarmed."), true);
    }

    @SubscribeEvent
    public static void onStartDrawingBow(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isBow(event.getItem())) return;
        // A draw while already charging is ignored, and it leaves any arm in place.
        if (isCharging(player)) return;
        // Removing the arm here means one arm starts at most one charge. An unarmed draw does
        // nothing.
        if (ARMED.remove(player.m_20148_()) == null) return;

        CHARGE_START.put(player.m_20148_(), player.m_9236_().m_46467_());
        ArtemisChargeBarFx.sendState(player, true, 0f);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6f, 1.8f);
    }

    @SubscribeEvent
    public static void onStopUsingBow(LivingEntityUseItemEvent.Stop event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isCharging(player)) return;
        // The stop only queues a cancel. The arrow for the same shot may join the level after this
        // event.
        PENDING_STOP.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /**
     * An arrow joining the level with a charging player as its owner is
     * the release: the charge is consumed here and the beam fires if
     * enough charge was held.
     */
    @SubscribeEvent
    public static void onArrowJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Any arrow whose owner is a charging player releases the charge. Arrows without a player
        // owner are ignored.
        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        Long startTick = CHARGE_START.remove(player.m_20148_());
        if (startTick == null) return;

        // The release wins over a pending stop from the same shot.
        PENDING_STOP.remove(player.m_20148_());
        ArtemisChargeBarFx.sendState(player, false, 0f);
        long elapsed = player.m_9236_().m_46467_() - startTick;
        // Example: 30 ticks held gives 0.5. 9 ticks gives 0.15 and fires. 8 ticks gives about
        // 0.133 and fizzles.
        double fraction = Math.min(1.0, elapsed / (double) MAX_CHARGE_TICKS);
        // A fizzle still consumes the charge, but it sets no cooldown.
        if (fraction < MIN_RELEASE_FRACTION) {
            player.m_5661_(Component.m_237113_("Moon's Wrath fizzles - not enough charge held."), true);
            return;
        }

        // The cooldown is recorded only when a beam actually fires.
        WorshipData.setCooldown(player, "moonswrath_artemis", player.m_9236_().m_46467_());
        fire(player, fraction);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!ARMED.isEmpty()) {
            // Iterates over a copy because entries are removed inside the loop.
            for (Map.Entry<UUID, Long> entry : new HashMap<>(ARMED).entrySet()) {
                ServerPlayer p = findPlayer(entry.getKey());
                // Arms held by offline players are dropped silently.
                if (p == null) { ARMED.remove(entry.getKey()); continue; }
                long elapsed = p.m_9236_().m_46467_() - entry.getValue();
                if (elapsed >= ARM_TIMEOUT_TICKS) {
                    ARMED.remove(entry.getKey());
                    p.m_5661_(Component.m_237113_("Moon's Wrath fizzles - bow never drawn."), true);
                }
            }
        }

        // A stop from an earlier tick whose arrow never joined the level
        // cancels the charge without firing.
        if (!PENDING_STOP.isEmpty()) {
            for (Map.Entry<UUID, Long> entry : new HashMap<>(PENDING_STOP).entrySet()) {
                UUID id = entry.getKey();
                ServerPlayer p = findPlayer(id);
                long stoppedAt = entry.getValue();
                // For an offline player this makes the entry count as past due, so it is cleared
                // at once.
                long now = p != null ? p.m_9236_().m_46467_() : stoppedAt + 1;
                // A stop seen this tick waits until a later tick before it cancels.
                if (now <= stoppedAt) continue;
                PENDING_STOP.remove(id);
                // The charge may already have been consumed by an arrow release. The bar is reset
                // only if a charge was still live and the player is online.
                if (CHARGE_START.remove(id) != null && p != null) {
                    ArtemisChargeBarFx.sendState(p, false, 0f);
                }
            }
        }

        if (CHARGE_START.isEmpty()) return;

        for (Map.Entry<UUID, Long> entry : new HashMap<>(CHARGE_START).entrySet()) {
            ServerPlayer p = findPlayer(entry.getKey());
            if (p == null) { CHARGE_START.remove(entry.getKey()); continue; }
            long elapsed = p.m_9236_().m_46467_() - entry.getValue();
            // After 200 ticks of charging the beam fires at full strength, with a fraction of 1.0,
            // and without a release.
            if (elapsed >= HARD_CAP_TICKS) {
                CHARGE_START.remove(entry.getKey());
                ArtemisChargeBarFx.sendState(p, false, 0f);
                WorshipData.setCooldown(p, "moonswrath_artemis", p.m_9236_().m_46467_());
                fire(p, 1.0);
            } else {
                // Refresh the client's charge bar every tick until release.
                float fraction = (float) Math.min(1.0, elapsed / (double) MAX_CHARGE_TICKS);
                ArtemisChargeBarFx.sendState(p, true, fraction);
            }
        }
    }

    private static ServerPlayer findPlayer(UUID id) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server the player is treated as offline.
        return server != null ? server.m_6846_().m_11259_(id) : null;
    }

    private static void fire(ServerPlayer caster, double fraction) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        // The balance multiplier applies to damage only.
        double mult = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        Vec3 eye = caster.m_146892_();
        Vec3 dir = caster.m_20154_();
        // The ray runs 40 blocks along the caster's look direction from the eye.
        Vec3 rayEnd = eye.m_82549_(dir.m_82490_(CAST_RANGE));

        Vec3 impact = findImpactPoint(caster, eye, rayEnd);

        // All four values scale linearly with fraction. At 0.5 the radius is 4, damage is 14 times
        // mult, knockback is 0.85 and the debuff lasts 120 ticks. At 0.15 they are 2.6, 7 times
        // mult, 0.465 and 64 ticks.
        double radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * fraction;
        double damage = (MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * fraction) * mult;
        double knockback = MIN_KNOCKBACK + (MAX_KNOCKBACK - MIN_KNOCKBACK) * fraction;
        int debuffTicks = (int)(MIN_DEBUFF_TICKS + (MAX_DEBUFF_TICKS - MIN_DEBUFF_TICKS) * fraction);

        // Client beam FX from the caster's eye to the impact point.
        MoonBeamFx.strike(level, eye, impact, radius, (float) fraction);

        // Server-broadcast particle trail along the beam path.
        spawnFlightPathFx(level, eye, impact, fraction);

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12519_, SoundSource.PLAYERS,
                (float)(0.5 + fraction * 0.5), 1.4f);

        // The box query is followed by a distance test, so only entities within a sphere of the
        // given radius around the impact are hit. The caster is excluded.
        List<LivingEntity> hits = level.m_6443_(
                LivingEntity.class,
                new AABB(impact, impact).m_82400_(radius),
                e -> e.m_6084_() && e != caster && e.m_20182_().m_82554_(impact) <= radius
        );
        for (LivingEntity target : hits) {
            // The damage is attributed to the caster as a player attack.
            target.m_6469_(level.m_269111_().m_269075_(caster), (float) damage);
            Vec3 kbDir = target.m_20182_().m_82546_(impact);
            // A target sitting on the impact point has no direction to normalize, so it is pushed
            // straight up.
            if (kbDir.m_82556_() < 1e-4) kbDir = new Vec3(0, 1, 0);
            kbDir = kbDir.m_82541_();
            // Adds a vertical lift of 40% of the knockback strength on top of the outward push.
            target.m_20256_(target.m_20184_()
                    .m_82549_(kbDir.m_82490_(knockback))
                    .m_82520_(0, knockback * 0.4, 0));
            target.f_19864_ = true;
            // Both effects last debuffTicks. The first is applied at amplifier 1 and the second at
            // amplifier 0.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, debuffTicks, 1, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, debuffTicks, 0, false, true));
        }

        // The impact burst grows from 20 to 60 particles with the charge.
        level.m_8767_(ParticleTypes.f_123810_,
                impact.f_82479_, impact.f_82480_ + 0.2, impact.f_82481_,
                (int)(20 + 40 * fraction), radius * 0.4, 0.4, radius * 0.4, 0.03);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12558_, SoundSource.PLAYERS,
                (float)(0.6 + fraction * 0.6), 1.6f);
    }

    /**
     * Particle trail from caster to impact point: a dotted line along
     * the beam, a spiral wrapped around it, and extra bursts every few
     * steps. Density, spiral width and twist count grow with the charge
     * fraction. All of it is server-broadcast.
     */
    private static void spawnFlightPathFx(ServerLevel level, Vec3 from, Vec3 to, double fraction) {
        Vec3 delta = to.m_82546_(from);
        double len = delta.m_82553_();
        // A zero-length beam has no direction to divide by, so no trail is drawn.
        if (len < 1e-4) return;
        Vec3 unit = delta.m_82490_(1.0 / len);

        // Two perpendicular axes for the spiral wrap around the beam.
        Vec3 up = Math.abs(unit.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 perp1 = unit.m_82537_(up).m_82541_();
        Vec3 perp2 = unit.m_82537_(perp1).m_82541_();

        // Truncated to an int. At a fraction of 0.5 this is 27 steps. The loop includes both ends,
        // so it places steps + 1 points.
        int steps = (int)(14 + 26 * fraction);           // 14..40 steps
        double wrapRadius = 0.15 + 0.35 * fraction;      // tight at low charge, wide at full
        double wrapTurns = 2.0 + 3.0 * fraction;          // more twists at higher charge

        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            // t runs from 0 at the caster's eye to 1 at the impact.
            Vec3 center = from.m_82549_(unit.m_82490_(len * t));

            // Straight-line dotted trail
            level.m_8767_(ParticleTypes.f_123810_,
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    1 + (int)(2 * fraction),
                    0.05, 0.05, 0.05, 0.01);

            // Spiral wrap around the beam
            double angle = t * wrapTurns * 2.0 * Math.PI;
            Vec3 wrapped = center
                    .m_82549_(perp1.m_82490_(Math.cos(angle) * wrapRadius))
                    .m_82549_(perp2.m_82490_(Math.sin(angle) * wrapRadius));
            level.m_8767_(ParticleTypes.f_123745_,
                    wrapped.f_82479_, wrapped.f_82480_, wrapped.f_82481_,
                    1, 0, 0, 0, 0);

            // Every fourth step: extra bursts on the center line.
            if (i % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123747_,
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        fraction > 0.6 ? 1 : 0, 0, 0, 0, 0);
                level.m_8767_(ParticleTypes.f_123771_,
                        center.f_82479_, center.f_82480_, center.f_82481_,
                        (int)(1 + 2 * fraction),
                        0.08, 0.08, 0.08, 0.02);
            }
        }
    }

    private static Vec3 findImpactPoint(ServerPlayer caster, Vec3 eye, Vec3 rayEnd) {
        ClipContext ctx = new ClipContext(
                eye, rayEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                caster
        );
        HitResult blockHit = caster.m_9236_().m_45547_(ctx);
        // The ray stops at the first block, so nothing behind a wall is hit.
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            rayEnd = blockHit.m_82450_();
        }
        AABB box = caster.m_20191_()
                .m_82369_(rayEnd.m_82546_(eye))
                .m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                caster.m_9236_(), caster, eye, rayEnd, box,
                e -> e instanceof LivingEntity && e.m_6084_() && e != caster
        );
        // Living entities along the ray, up to the first block, are checked before blocks.
        if (entityHit != null && entityHit.m_6662_() != HitResult.Type.MISS) {
            return entityHit.m_82450_();
        }
        // Else the beam lands on the block, or at the full 40-block range if nothing is hit.
        return rayEnd;
    }
}
