/*
 * Runs a two-stage combat buff. start records a charge, and the server tick turns a charge that
 * has lasted 40 game ticks into a 160-tick fury, which ends by itself once its end tick passes. A
 * hit taken during the first 10 charge ticks cancels the charge and shortens the caster's
 * cooldown. While a player is raging, each hit they land deals bonus damage, costs them recoil
 * damage and sends a strike arc to nearby clients. Charge and fury state live in two static maps
 * keyed by player UUID; every handler shares them, and they are cleared when the server stops.
 */
package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AristeiaManager {

    /**
     * A charge becomes a fury once this many game ticks have passed since start. The server tick
     * also divides by it for charge progress, so 20 elapsed ticks give 0.5.
     */
    private static final long CHARGE_TICKS = 40L;
    /**
     * Only hits taken while fewer than this many ticks have elapsed cancel the charge; from
     * elapsed 10 onward the charge cannot be interrupted.
     */
    private static final long INTERRUPTIBLE_WINDOW_TICKS = 10L;
    /**
     * Cooldown left after an interruption, in ticks. shortenCooldown subtracts it from the full
     * cooldown to backdate the start.
     */
    private static final long INTERRUPTED_COOLDOWN_TICKS = 100L;

    /**
     * Fury length in ticks, used for the end tick, the mob effect's duration and the fury progress
     * ratio.
     */
    private static final long FURY_DURATION_TICKS = 160L;

    /**
     * Flat damage added to each raging hit before the balance multiplier scales it.
     */
    private static final double BONUS_DAMAGE_PER_HIT = 3.0;

    /**
     * Recoil is this share of the final hit damage, never below MIN_RECOIL. A 5-damage hit with 3
     * bonus totals 8 and recoils 1.44, while a total of 2 would give 0.36 and is raised to 0.5.
     */
    private static final double RECOIL_FRACTION = 0.18;
    private static final double MIN_RECOIL = 0.5;

    /**
     * With MULTIPLY_TOTAL this multiplies the final attack speed by 1.35, so 4.0 becomes 5.4.
     */
    private static final double ATTACK_SPEED_BONUS = 0.35;
    /**
     * A fixed id lets the same modifier be found, so it is not added twice and can be removed
     * later.
     */
    private static final UUID ATTACK_SPEED_MODIFIER_ID =
            UUID.fromString("7c9f2d1e-5b3a-4e2f-9a6d-2f1b8c4a0d31");

    /**
     * Key under which AbilityBalanceData holds this ability's damage multiplier.
     */
    public static final String ABILITY_KEY = "aristeia";

    /**
     * A pending charge. It keeps the cooldown key and full length so an interruption can rewrite
     * that cooldown.
     */
    private static class Charge {
        final long startTick;
        final String cooldownKey;
        final long fullCooldownTicks;

        Charge(long startTick, String cooldownKey, long fullCooldownTicks) {
            this.startTick = startTick;
            this.cooldownKey = cooldownKey;
            this.fullCooldownTicks = fullCooldownTicks;
        }
    }

    /**
     * An active fury window in game ticks; startTick drives progress and endTick decides expiry.
     */
    private static class Fury {
        final long startTick;
        final long endTick;

        Fury(long startTick, long endTick) {
            this.startTick = startTick;
            this.endTick = endTick;
        }
    }

    /**
     * Players in the charge stage. An entry is removed when the charge completes, is interrupted,
     * or the player can no longer be found.
     */
    private static final Map<UUID, Charge> CHARGING = new HashMap<>();

    /**
     * Players in the fury stage; a player moves here from CHARGING during the server tick.
     */
    private static final Map<UUID, Fury> RAGING = new HashMap<>();

    /**
     * Begins the charge at the level's current game time. A second call while charging replaces
     * the map entry and so restarts the timer.
     */
    public static void start(ServerPlayer caster, String cooldownKey, long fullCooldownTicks) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        CHARGING.put(caster.m_20148_(), new Charge(now, cooldownKey, fullCooldownTicks));

        caster.m_5661_(Component.m_237113_("Ares stirs within you..."), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_215769_,
                SoundSource.PLAYERS, 0.6F, 0.5F);

        // Tells the caster's client that the charge has begun at zero progress. The last flag is
        // true only for charge-stage updates and false for fury updates.
        AristeiaChannelFx.sendState(caster, true, 0.0F, false, true);
    }

    public static boolean isCharging(ServerPlayer player) {
        return CHARGING.containsKey(player.m_20148_());
    }

    public static boolean isRaging(ServerPlayer player) {
        return RAGING.containsKey(player.m_20148_());
    }

    /**
     * Both this and onAttackLanded listen to LivingHurtEvent, so a single hurt event reaches both
     * handlers.
     */
    @SubscribeEvent
    public static void onCasterHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer caster)) return;

        Charge charge = CHARGING.get(caster.m_20148_());
        if (charge == null) return;

        // Measured against the same level game time that start recorded.
        long now = caster.m_9236_().m_46467_();
        long elapsed = now - charge.startTick;
        // Past the window the charge carries on and the hit does not affect it.
        if (elapsed >= INTERRUPTIBLE_WINDOW_TICKS) {

            return;
        }

        // Removed before the cooldown change so the next server tick cannot turn this charge into
        // a fury.
        CHARGING.remove(caster.m_20148_());

        shortenCooldown(caster, charge, now);

        caster.m_5661_(Component.m_237113_("Aristeia interrupted!"), true);
        AristeiaChannelFx.sendState(caster, false, 0.0F, true, true);
        caster.m_9236_().m_5594_(null, caster.m_20183_(), SoundEvents.f_11664_,
                SoundSource.PLAYERS, 0.6F, 1.3F);
    }

    /**
     * Worked example: with a 600-tick full cooldown interrupted at tick 1000, the start becomes
     * 500, so counted over the full 600 ticks the cooldown ends at tick 1100, 100 ticks later.
     */
    private static void shortenCooldown(ServerPlayer caster, Charge charge, long now) {
        // Backdate the cooldown start so only the interrupted cooldown remains.
        long adjustedStart = now - (charge.fullCooldownTicks - INTERRUPTED_COOLDOWN_TICKS);
        WorshipData.setCooldown(caster, charge.cooldownKey, adjustedStart);
    }

    /**
     * Adds fury damage to hits dealt by a raging player. The attacker is the entity the damage
     * source credits, so damage with no player behind it is ignored.
     */
    @SubscribeEvent
    public static void onAttackLanded(LivingHurtEvent event) {
        // The fury maps and balance data are only read on the server side.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer caster)) return;

        LivingEntity target = event.getEntity();
        // Self-inflicted damage gets no bonus and causes no recoil.
        if (target == caster) return;

        if (!isRaging(caster)) return;

        ServerLevel level = (ServerLevel) target.m_9236_();

        // The multiplier scales only the bonus, not the incoming amount: with multiplier 1.5, a
        // 5-damage hit becomes 5 + 4.5 = 9.5.
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_())
                .getMultiplier(ABILITY_KEY);
        double bonusDamage = BONUS_DAMAGE_PER_HIT * multiplier;
        double totalDamage = event.getAmount() + bonusDamage;
        event.setAmount((float) totalDamage);

        // Computed from the total after the bonus, so a higher multiplier also raises the recoil.
        double recoil = Math.max(MIN_RECOIL, totalDamage * RECOIL_FRACTION);
        caster.m_6469_(level.m_269111_().m_269425_(), (float) recoil);

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_,
                SoundSource.PLAYERS, 0.9F, 0.6F);

        // Direction from the caster's feet to the target's feet. When both stand on the same spot
        // this vector is near zero, so the caster's look direction is used before normalizing.
        Vec3 impactDir = target.m_20182_().m_82546_(caster.m_20182_());
        if (impactDir.m_82556_() < 0.0001) impactDir = caster.m_20154_();
        spawnHitArc(level, caster, impactDir.m_82541_(), target);
    }

    /**
     * Advances every charge and fury once per server tick, in the END phase. Each map is iterated
     * over a copy so entries can be removed mid-loop without a ConcurrentModificationException.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!CHARGING.isEmpty()) {
            for (Map.Entry<UUID, Charge> entry : new HashMap<>(CHARGING).entrySet()) {
                ServerPlayer caster = findPlayer(entry.getKey());
                Charge charge = entry.getValue();
                // A caster who can no longer be found on the server simply loses the entry.
                if (caster == null) {
                    CHARGING.remove(entry.getKey());
                    continue;
                }

                long now = caster.m_9236_().m_46467_();
                long elapsed = now - charge.startTick;
                // At 40 elapsed ticks the charge ends and the fury starts in the same tick. No
                // final charge progress is sent; beginFury sends zero fury progress instead.
                if (elapsed >= CHARGE_TICKS) {
                    CHARGING.remove(entry.getKey());
                    beginFury(caster);
                    continue;
                }
                float progress = elapsed / (float) CHARGE_TICKS;
                AristeiaChannelFx.sendState(caster, true, progress, false, true);
            }
        }

        if (!RAGING.isEmpty()) {
            for (Map.Entry<UUID, Fury> entry : new HashMap<>(RAGING).entrySet()) {
                ServerPlayer caster = findPlayer(entry.getKey());
                Fury fury = entry.getValue();
                if (caster == null) {
                    RAGING.remove(entry.getKey());
                    continue;
                }

                long now = caster.m_9236_().m_46467_();
                // Expiry happens only here, so the fury entry and the attack speed modifier are
                // removed together.
                if (now >= fury.endTick) {
                    RAGING.remove(entry.getKey());
                    removeAttackSpeed(caster);
                    caster.m_5661_(Component.m_237113_("Ares's fury fades."), true);
                    AristeiaChannelFx.sendState(caster, false, 1.0F, false, false);
                    continue;
                }

                // Progress runs from 0 to just under 1 (80 ticks in gives 0.5) and goes both to
                // the client and to the heartbeat.
                float progress = (now - fury.startTick) / (float) FURY_DURATION_TICKS;
                AristeiaChannelFx.sendState(caster, true, progress, false, false);

                emitFuryHeartbeat((ServerLevel) caster.m_9236_(), caster,
                        now - fury.startTick, progress);
            }
        }
    }

    /**
     * Ticks per heartbeat cycle before the flare threshold; each cycle has two thumps.
     */
    private static final long HEARTBEAT_CYCLE_TICKS = 18L;
    private static final long HEARTBEAT_CYCLE_TICKS_FLARE = 10L;

    /**
     * Past this fury progress, that is after 112 of 160 ticks, heartbeats switch to the shorter
     * cycle with more particles.
     */
    private static final float FURY_FLARE_THRESHOLD = 0.70F;

    /**
     * Emits particle bursts on two ticks per cycle: at phase 0 and at cycleLength / 5, floored to
     * at least 1. An 18-tick cycle thumps at phases 0 and 3, a 10-tick cycle at 0 and 2. It is
     * called every fury tick and returns early on all other ticks.
     */
    private static void emitFuryHeartbeat(ServerLevel level, ServerPlayer caster,
                                          long elapsedTicks, float progress) {
        boolean flaring = progress > FURY_FLARE_THRESHOLD;
        long cycleLength = flaring ? HEARTBEAT_CYCLE_TICKS_FLARE : HEARTBEAT_CYCLE_TICKS;

        long phase = elapsedTicks % cycleLength;
        boolean thumpA = phase == 0L;
        boolean thumpB = phase == Math.max(1L, cycleLength / 5L);
        if (!thumpA && !thumpB) return;

        int count = flaring ? 10 : 6;

        level.m_8767_(ParticleTypes.f_123798_,
                caster.m_20185_(),
                caster.m_20186_() + caster.m_20206_() * 0.5,
                caster.m_20189_(),
                count, 0.3, 0.4, 0.3, 0.12);
    }

    /**
     * Starts the fury at the current game time. It is called only from the server tick once a
     * charge completes, after its CHARGING entry has been removed.
     */
    private static void beginFury(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        RAGING.put(caster.m_20148_(), new Fury(now, now + FURY_DURATION_TICKS));

        applyAttackSpeed(caster);

        // Applies a mob effect at amplifier 1 for the fury's length. It runs out on its own clock,
        // apart from the RAGING entry.
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19600_,
                (int) FURY_DURATION_TICKS, 1, false, true));

        caster.m_5661_(Component.m_237113_("Ares's fury ignites within you!"), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 0.8F, 0.7F);
        level.m_8767_(ParticleTypes.f_123756_,
                caster.m_20185_(), caster.m_20186_() + caster.m_20206_() * 0.5, caster.m_20189_(),
                20, 0.4, 0.5, 0.4, 0.1);

        AristeiaChannelFx.sendState(caster, true, 0.0F, false, false);
    }

    /**
     * Adds the attack speed multiplier unless one with the same id is already present, so repeat
     * calls do not stack it.
     */
    private static void applyAttackSpeed(ServerPlayer caster) {
        AttributeInstance attackSpeed = caster.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) return;
        if (attackSpeed.m_22111_(ATTACK_SPEED_MODIFIER_ID) != null) return;
        attackSpeed.m_22118_(new AttributeModifier(ATTACK_SPEED_MODIFIER_ID,
                "ares_fury_attack_speed",
                ATTACK_SPEED_BONUS,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Removes the modifier by its fixed id.
     */
    private static void removeAttackSpeed(ServerPlayer caster) {
        AttributeInstance attackSpeed = caster.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) return;
        attackSpeed.m_22120_(ATTACK_SPEED_MODIFIER_ID);
    }

    /**
     * Looks up a player by UUID in the current server's player list. Returns null when no server
     * is running or no such player is listed.
     */
    private static ServerPlayer findPlayer(UUID id) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.m_6846_().m_11259_(id) : null;
    }

    /**
     * Builds a 13-point curved swipe from the caster's eyes toward the target's mid-body and sends
     * it to clients. forward, right and trueUp form an orthonormal frame. The sin(πt) envelope
     * pins both ends to the straight line, so the arc starts at the eyes and, when the target is
     * at least 1.5 blocks away, ends at the impact point.
     */
    private static void spawnHitArc(ServerLevel level, ServerPlayer caster, Vec3 direction,
                                    LivingEntity target) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 impact = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        Vec3 forward = impact.m_82546_(eyePos);
        double length = forward.m_82553_();
        if (length < 0.0001) {
            forward = direction;
        } else {
            forward = forward.m_82490_(1.0 / length);
        }

        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        Vec3 right = forward.m_82537_(up).m_82541_();
        // A vertical forward gives a near-zero cross product with up, so the x axis is used in its
        // place.
        if (right.m_82556_() < 0.0001) {
            right = new Vec3(1.0, 0.0, 0.0);
        }
        Vec3 trueUp = right.m_82537_(forward).m_82541_();

        // Short distances are stretched to 1.5 blocks so the arc stays visible.
        double reach = Math.max(1.5, length);
        int samples = 12;
        List<Vec3> arc = new ArrayList<>();
        for (int i = 0; i <= samples; i++) {
            double t = (double) i / samples;
            // Worked example with reach 3: at t = 0.5 the point is 1.5 forward and 0.9 to the
            // right with no vertical offset; at t = 0.25 it is 0.75 forward, about 0.64 right and
            // about 0.24 down.
            double sweepAngle = (Math.PI / 2.0) * (t - 0.5);
            double endpointEnvelope = Math.sin(Math.PI * t);
            double bow = endpointEnvelope * reach * 0.30;
            Vec3 point = eyePos
                    .m_82549_(forward.m_82490_(reach * t))
                    .m_82549_(trueUp.m_82490_(Math.sin(sweepAngle) * reach * 0.30 * endpointEnvelope))
                    .m_82549_(right.m_82490_(bow));
            arc.add(point);
        }
        // Broadcast from the eye position; the last argument is the strike's lifetime in ticks.
        AristeiaStrikeFx.send(level, eyePos, arc, 6);
    }

    /** The world closes, and its ticks mean nothing in the next one, so charges and furies end with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        CHARGING.clear();
        RAGING.clear();
    }
}
