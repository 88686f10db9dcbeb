package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Written Fate. Charged ability:
 *   1. Cast on the looked-at living entity -> 1.5s charge. Any damage taken
 *      during the interruptible window (the first 0.5s) cancels the charge and
 *      leaves only 10s of cooldown.
 *   2. After 1.5s, caster and target are bonded. Any hit dealt by either
 *      party to the other is echoed onto the victim as magic damage 0.5s
 *      later, scaled by the balance multiplier.
 *   3. The bond lasts 5 seconds.
 *
 * The echo lands regardless of where the victim is, as long as they're
 * still alive at the scheduled tick.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WrittenFateManager {

    private static final double CAST_RANGE = 20.0;
    private static final long CHARGE_TICKS = 30L;          // 1.5s
    private static final long INTERRUPTIBLE_WINDOW_TICKS = 10L; // first 0.5s
    private static final long INTERRUPTED_COOLDOWN_TICKS = 20L * 10L; // 10s left after an interrupt

    private static final long BOND_DURATION_TICKS = 20L * 5L;    // 5s post-cast bond

    private static final double ECHO_FRACTION = 1.0;       // 100% redirect
    private static final long ECHO_DELAY_TICKS = 10L;         // 0.5s

    /** Ability key used for balance lookups. */
    public static final String ABILITY_KEY = "written_fate";

    /**
     * A pending cast, keyed by caster UUID in CHARGING. A new cast replaces any charge already
     * running for that caster.
     */
    private static class Charge {
        final long startTick;
        /** Cooldown key and total - for the interruption refund. */
        final String cooldownKey;
        final long fullCooldownTicks;
        final UUID targetId;

        Charge(long startTick, String cooldownKey, long fullCooldownTicks, UUID targetId) {
            this.startTick = startTick;
            this.cooldownKey = cooldownKey;
            this.fullCooldownTicks = fullCooldownTicks;
            this.targetId = targetId;
        }
    }

    /**
     * One side of a bond. completeCharge stores two of these, one per party, each pointing at the
     * other with the same expiry.
     */
    private static class Bond {
        final UUID otherId;
        final long expiryTick;
        Bond(UUID otherId, long expiryTick) {
            this.otherId = otherId;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Damage queued for a bonded victim. It fires once the tick reaches executeTick.
     */
    private static class PendingEcho {
        final UUID targetId;
        final float amount;
        final long executeTick;
        PendingEcho(UUID targetId, float amount, long executeTick) {
            this.targetId = targetId;
            this.amount = amount;
            this.executeTick = executeTick;
        }
    }

    private static final Map<UUID, Charge> CHARGING = new HashMap<>();
    private static final Map<UUID, Bond> BONDS = new HashMap<>();
    private static final List<PendingEcho> PENDING_ECHOES = new ArrayList<>();

    public static void start(ServerPlayer caster, String cooldownKey, long fullCooldownTicks) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }
        long now = level.m_46467_();
        // The target is fixed at cast time and is checked again only when the charge completes.
        CHARGING.put(caster.m_20148_(), new Charge(now, cooldownKey, fullCooldownTicks, target.m_20148_()));
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 0.6f, 0.8f);
        // The charge bar is the charge indicator.
        ApolloChargeBarFx.sendState(caster, true, 0f);
    }

    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyes = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 end = eyes.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyes, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) end = blockHit.m_82450_();
        // Pad the search box by 1.0 so a centred aim at range still registers.
        AABB searchBox = caster.m_20191_()
                .m_82369_(look.m_82490_(CAST_RANGE))
                .m_82400_(1.0);
        EntityHitResult hit =
                ProjectileUtil.m_37304_(
                        caster.m_9236_(), caster, eyes, end, searchBox,
                        e -> e instanceof LivingEntity le && le.m_6084_() && e != caster);
        // null and MISS both mean nothing living was in line. The filter excludes the caster and
        // dead entities.
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity le ? le : null;
    }

    /** Return true if a player is currently bonded. */
    public static boolean isBonded(ServerPlayer player) {
        return BONDS.containsKey(player.m_20148_());
    }

    /** Interrupt-on-damage. Counts the caster being hit while charging. */
    @SubscribeEvent
    public static void onCasterHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer caster)) return;
        Charge c = CHARGING.get(caster.m_20148_());
        if (c == null) return;
        long now = caster.m_9236_().m_46467_();
        long elapsed = now - c.startTick;
        // Only hits at elapsed 0 to 9 interrupt. From tick 10 until completion at 30, the charge
        // can't be broken.
        if (elapsed >= INTERRUPTIBLE_WINDOW_TICKS) return; // outside interruption window
        // Cancel the charge + refund cooldown.
        CHARGING.remove(caster.m_20148_());
        shortenCooldown(caster, c, now);
        caster.m_5661_(Component.m_237113_("Written Fate interrupted!"), true);
        ApolloChargeBarFx.sendState(caster, false, 0f);
        caster.m_9236_().m_5594_(null, caster.m_20183_(), SoundEvents.f_11664_,
                SoundSource.PLAYERS, 0.6f, 1.3f);
    }

    private static void shortenCooldown(ServerPlayer player, Charge c, long now) {
        // Rewrite the cooldown record so the player only waits the interrupted amount.
        // Cheap approach: subtract (full - interrupted) from cooldownStart.
        long adjustedStart = now - (c.fullCooldownTicks - INTERRUPTED_COOLDOWN_TICKS);
        WorshipData.setCooldown(player, c.cooldownKey, adjustedStart);
    }

    /** Echo: when a bonded entity hits the other, capture damage for replay. */
    @SubscribeEvent
    public static void onBondedHit(LivingHurtEvent event) {
        // Client-side events are skipped.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        LivingEntity victim = event.getEntity();
        Bond bond = BONDS.get(attacker.m_20148_());
        // Only hits from the bonded partner on that partner's bond target count. Hits from third
        // parties or on other entities are not echoed.
        if (bond == null || !bond.otherId.equals(victim.m_20148_())) return;
        ServerLevel level = (ServerLevel) victim.m_9236_();
        // Scale the echo by the balance multiplier.
        double multiplier = AbilityBalanceData
                .get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        // ECHO_FRACTION 1.0 copies the whole hit. A 6-damage hit with multiplier 1.5 queues 9
        // magic damage 10 ticks later.
        float echoAmount = (float) (event.getAmount() * ECHO_FRACTION * multiplier);
        // A zero or negative multiplier gives a non-positive echo, which is dropped instead of
        // queued.
        if (echoAmount <= 0) return;
        long now = level.m_46467_();
        PENDING_ECHOES.add(new PendingEcho(victim.m_20148_(), echoAmount, now + ECHO_DELAY_TICKS));
        // Visual: particle pulse on the victim.
        level.m_8767_(ParticleTypes.f_123809_, victim.m_20185_(),
                victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                10, 0.25, 0.35, 0.25, 0.3);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Process charges; complete them once fully charged.
        if (!CHARGING.isEmpty()) {
            // This iterates a copy because entries are removed from CHARGING inside the loop.
            for (Map.Entry<UUID, Charge> entry : new HashMap<>(CHARGING).entrySet()) {
                ServerPlayer caster = server.m_6846_().m_11259_(entry.getKey());
                Charge c = entry.getValue();
                // A caster no longer found in the player list loses the charge without any
                // message.
                if (caster == null) {
                    CHARGING.remove(entry.getKey());
                    continue;
                }
                long now = caster.m_9236_().m_46467_();
                long elapsed = now - c.startTick;
                if (elapsed >= CHARGE_TICKS) {
                    CHARGING.remove(entry.getKey());
                    completeCharge(server, caster, c.targetId);
                } else {
                    // Drive the charge bar with the charge progress.
                    float progress = elapsed / (float) CHARGE_TICKS;
                    ApolloChargeBarFx.sendState(caster, true, progress);
                }
            }
        }

        // Expire bonds.
        if (!BONDS.isEmpty()) {
            // Bonds and echoes are timed by the clock of server.m_129783_(), while charges use the
            // caster's level clock.
            long now = server.m_129783_().m_46467_();
            Iterator<Map.Entry<UUID, Bond>> it = BONDS.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Bond> e = it.next();
                if (now >= e.getValue().expiryTick) {
                    // Both sides share one expiry, so the partner's entry is removed in the same
                    // pass.
                    endBond(server, e.getKey());
                    it.remove();
                }
            }
        }

        // Fire pending echoes.
        if (!PENDING_ECHOES.isEmpty()) {
            long now = server.m_129783_().m_46467_();
            Iterator<PendingEcho> it = PENDING_ECHOES.iterator();
            while (it.hasNext()) {
                PendingEcho p = it.next();
                // Echoes not yet due stay queued. Due ones are removed before they are applied, so
                // each fires only once.
                if (now < p.executeTick) continue;
                it.remove();
                applyEcho(server, p);
            }
        }
    }

    private static void applyEcho(MinecraftServer server, PendingEcho p) {
        LivingEntity target = findById(server, p.targetId);
        // A missing or dead victim makes the echo vanish, and it is not retried.
        if (target == null || !target.m_6084_()) return;
        ServerLevel level = (ServerLevel) target.m_9236_();
        target.m_6469_(level.m_269111_().m_269425_(), p.amount);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11738_,
                SoundSource.PLAYERS, 0.6f, 1.4f);
        level.m_8767_(ParticleTypes.f_123745_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                10, 0.25, 0.35, 0.25, 0.03);
    }

    private static void completeCharge(MinecraftServer server, ServerPlayer caster, UUID targetId) {
        LivingEntity target = findById(server, targetId);
        // If the target is gone or dead at completion, no bond forms and the bar is closed.
        if (target == null || !target.m_6084_()) {
            caster.m_5661_(Component.m_237113_("The vision fades - your target is gone."), true);
            ApolloChargeBarFx.sendState(caster, false, 0f);
            return;
        }
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        long expiry = now + BOND_DURATION_TICKS;
        // An earlier bond of either party ends with both its sides, so each entity has at most one
        // bond entry and no old partner keeps a one-sided one.
        for (UUID id : List.of(caster.m_20148_(), target.m_20148_())) {
            Bond earlier = BONDS.remove(id);
            if (earlier != null) BONDS.remove(earlier.otherId);
        }
        BONDS.put(caster.m_20148_(), new Bond(target.m_20148_(), expiry));
        BONDS.put(target.m_20148_(), new Bond(caster.m_20148_(), expiry));
        caster.m_5661_(Component.m_237113_("Your fates are now written together!"), true);
        if (target instanceof ServerPlayer ts) {
            ts.m_5661_(Component.m_237113_(caster.m_7755_().getString() + " has bound your fate to theirs!"), true);
        }
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11739_,
                SoundSource.PLAYERS, 0.8f, 0.7f);
        level.m_8767_(ParticleTypes.f_123810_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                16, 0.3, 0.4, 0.3, 0.05);
        // Charge complete - close the charge bar.
        ApolloChargeBarFx.sendState(caster, false, 1.0f);
    }

    private static void endBond(MinecraftServer server, UUID id) {
        LivingEntity e = findById(server, id);
        if (e instanceof ServerPlayer sp) {
            sp.m_5661_(Component.m_237113_("The written fate has run its course."), true);
        }
    }

    private static LivingEntity findById(MinecraftServer server, UUID id) {
        // The player list is checked first, then each level is searched for the entity.
        for (ServerLevel lvl : server.m_129785_()) {
            ServerPlayer sp = server.m_6846_().m_11259_(id);
            if (sp != null) return sp;
            Entity en = lvl.m_8791_(id);
            if (en instanceof LivingEntity le) return le;
        }
        return null;
    }
}
