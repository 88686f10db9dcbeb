/*
 * Lets a player bind one looked-at player or mob to themselves, then enforces that bond on the
 * server. start picks the target and stores the bond in BONDS twice, once under each UUID, so
 * either side can find its partner. onLivingHurt raises damage only between the two partners.
 * onServerTick checks each pair once per tick: it ends pairs that are gone, dead or past expiry,
 * adds distance penalties while they stay apart, and sends tether endpoints every other tick.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
 * Challenge. The caster Challenges a target (player or mob), bonding
 * them together. While bonded:
 *
 *  - The two take extra damage from each other.
 *  - Each second the pair stays more than 20 blocks apart, the penalty
 *    climbs in stacks (max 4): Weakness and Slowness get more severe
 *    every stack, making it increasingly hard to just run away.
 *  - The bond lasts 15 seconds.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChallengeManager {
    /**
     * Farthest distance, in blocks, that the targeting ray reaches from the caster's eyes.
     */
    private static final double CAST_RANGE = 24.0;
    private static final long DURATION_TICKS = 300; // 15 seconds
    /**
     * Base bonus on damage between partners; onLivingHurt scales it by the balance multiplier.
     */
    private static final double MUTUAL_BONUS_FRACTION = 0.25;
    /**
     * Separation, in blocks, measured between entity positions, beyond which the pair counts as
     * apart.
     */
    private static final double RANGE_THRESHOLD = 20.0;
    /**
     * Ticks per extra stack while apart; also the refresh period for the penalty effects.
     */
    private static final long STACK_INTERVAL_TICKS = 20;
    private static final int MAX_STACKS = 4;
    /**
     * The tether packet goes out only on game ticks divisible by this, so every second tick.
     */
    private static final int TETHER_UPDATE_INTERVAL = 2;

    public static final String ABILITY_KEY = "challenge";

    /**
     * One side of a bond; both sides share the same expiry but keep their own counters.
     */
    private static class Bond {
        final UUID otherId;
        final long expiryTick;
        /**
         * Game tick when the current stretch apart began; -1 means the pair is not apart now.
         */
        long lastFarTick = -1;
        /**
         * Current penalty level, 0 to MAX_STACKS; 0 means no penalty is active.
         */
        int stacks = 0;

        Bond(UUID otherId, long expiryTick) {
            this.otherId = otherId;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Holds two mirror entries per pair, so isBondedPair needs one lookup and endBond can clear
     * both sides.
     */
    private static final Map<UUID, Bond> BONDS = new HashMap<>();

    /**
     * Fails with an action-bar message when the ray finds nothing, or when the entity is neither a
     * player nor a Mob, such as an armor stand.
     */
    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }
        if (!(target instanceof ServerPlayer) && !(target instanceof Mob)) {
            caster.m_5661_(Component.m_237113_("That cannot be challenged."), true);
            return;
        }
        // Expiry counts from the current game tick; with 300 ticks, a cast on tick 1000 lasts
        // through tick 1300.
        long expiry = level.m_46467_() + DURATION_TICKS;
        // Earlier bonds of either side end first, so no old partner still names one of them.
        endBond(caster.m_20148_());
        endBond(target.m_20148_());
        // If the target was already the caster's partner, the second endBond above finds nothing
        // and these puts simply renew the pair.
        BONDS.put(caster.m_20148_(), new Bond(target.m_20148_(), expiry));
        BONDS.put(target.m_20148_(), new Bond(caster.m_20148_(), expiry));
        caster.m_5661_(Component.m_237113_("You have Challenged your foe!"), true);
        if (target instanceof ServerPlayer tp) {
            tp.m_5661_(Component.m_237113_(caster.m_7755_().getString() + " has Challenged you!"), true);
        }
        level.m_8767_(ParticleTypes.f_123744_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 6, 0.25, 0.35, 0.25, 0.02);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.8f, 0.7f);
    }

    /**
     * Returns the nearest living, alive entity other than the caster on the eye ray, or null when
     * none is hit.
     */
    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) endPos = blockHit.m_82450_();
        // The search box is the caster's box stretched 24 blocks along the look direction and
        // grown by 1, covering the whole ray.
        AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(CAST_RANGE)).m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(caster.m_9236_(), caster, eyePos, endPos, searchBox, e -> e instanceof LivingEntity && e.m_6084_() && e != caster);
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity le ? le : null;
    }

    /**
     * Checking only a's entry is enough, because start always writes both mirror entries.
     */
    public static boolean isBondedPair(UUID a, UUID b) {
        Bond bond = BONDS.get(a);
        return bond != null && bond.otherId.equals(b);
    }

    /** Removes *both* sides of a bond (they always expire/break together). */
    private static void endBond(UUID id) {
        Bond bond = BONDS.remove(id);
        if (bond != null) BONDS.remove(bond.otherId);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Runs on the server only, since BONDS is filled by server ticks and start.
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Uses the entity that caused the damage, so an arrow shot by a partner also counts.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        LivingEntity target = event.getEntity();
        if (!isBondedPair(attacker.m_20148_(), target.m_20148_())) return;
        ServerLevel level = (ServerLevel) target.m_9236_();
        // Multiplier 1.0 gives a 25% bonus: 8 damage becomes 10; multiplier 2.0 turns 8 into 12.
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        double bonusFraction = MUTUAL_BONUS_FRACTION * multiplier;
        event.setAmount((float) (event.getAmount() * (1.0 + bonusFraction)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (BONDS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        long now = server.m_129783_().m_46467_();
        Set<UUID> processedThisTick = new HashSet<>();
        // Iterates over a copy, because endBond removes entries from BONDS during the loop.
        for (Map.Entry<UUID, Bond> entry : new HashMap<>(BONDS).entrySet()) {
            UUID id = entry.getKey();
            // Each pair is handled once per tick, so penalties are not applied twice and only one
            // tether packet is sent.
            if (processedThisTick.contains(id)) continue;
            Bond bond = entry.getValue();
            LivingEntity self = findById(server, id);
            LivingEntity other = findById(server, bond.otherId);
            // Breaking either side ends both, including when a partner logs out or is unloaded, so
            // findById returns null.
            if (self == null || other == null || !self.m_6084_() || !other.m_6084_() || now > bond.expiryTick) {
                endBond(id);
                continue;
            }
            processedThisTick.add(id);
            processedThisTick.add(bond.otherId);
            double distance = self.m_20182_().m_82554_(other.m_20182_());
            if (distance > RANGE_THRESHOLD) {
                // The first tick apart starts the clock, so the penalty begins at 1 stack right
                // away.
                if (bond.lastFarTick < 0) bond.lastFarTick = now;
                long farDuration = now - bond.lastFarTick;
                // Stacks rise by one every 20 ticks apart: after 45 ticks, 1 + 45/20 = 3; from 60
                // ticks on, the cap of 4 holds.
                int desiredStacks = (int) Math.min(MAX_STACKS, 1 + farDuration / STACK_INTERVAL_TICKS);
                // Effects are re-applied when the stack count changes, and every 20 ticks at the
                // cap, so the 40-tick effects do not run out while the pair stays apart.
                if (desiredStacks != bond.stacks || farDuration % STACK_INTERVAL_TICKS == 0) {
                    bond.stacks = desiredStacks;
                    applyDistancePenalty(self, bond.stacks);
                    applyDistancePenalty(other, bond.stacks);
                }
            } else if (bond.stacks != 0 || bond.lastFarTick >= 0) {
                // Coming back within range drops all stacks at once and strips both effects from
                // both partners; the next separation starts again at 1 stack.
                bond.lastFarTick = -1;
                bond.stacks = 0;
                self.m_21195_(MobEffects.f_19597_);
                self.m_21195_(MobEffects.f_19613_);
                other.m_21195_(MobEffects.f_19597_);
                other.m_21195_(MobEffects.f_19613_);
            }
            if (now % TETHER_UPDATE_INTERVAL == 0) {
                ChallengeTetherRenderer.update((ServerLevel) self.m_9236_(), self.m_20148_().hashCode(), bodyCenter(self), bodyCenter(other));
            }
        }
    }

    /**
     * At 1 stack both effects get amplifier 0; at 4 stacks the first gets 3 and the second 2,
     * because the second always stays one lower, floored at 0.
     */
    private static void applyDistancePenalty(LivingEntity entity, int stacks) {
        int amplifier = stacks - 1;
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, amplifier, false, true));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, Math.max(0, amplifier - 1), false, true));
    }

    private static Vec3 bodyCenter(LivingEntity entity) {
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
    }

    /**
     * Players are found through the server's player list; other entities are searched level by
     * level by UUID.
     */
    private static LivingEntity findById(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.m_129785_()) {
            ServerPlayer asPlayer = server.m_6846_().m_11259_(id);
            if (asPlayer != null) return asPlayer;
            Entity found = level.m_8791_(id);
            if (found instanceof LivingEntity le) return le;
        }
        return null;
    }
}
