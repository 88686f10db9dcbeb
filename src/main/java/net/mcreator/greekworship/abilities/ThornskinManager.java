/*
 * Runs the Thornskin ability: activate stores a per-player expiry in ACTIVE_UNTIL, and while
 * isActive holds, each direct hit by a living attacker adds a stack to that attacker's WITHERING
 * entry and resets its window. onServerTick, at the END phase only, prunes expired entries from
 * both static maps, draws the caster aura every 4 ticks, and every 20 ticks damages each withered
 * attacker by its stack count. Both maps are keyed by UUID and shared by the tick and hurt
 * handlers across all levels.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

/**
 * Implementation of the Thornskin ability.
 *
 * ACTIVATION:
 *   Thorns cover the caster for {@link #ACTIVE_DURATION_TICKS}. While active
 *   any direct attacker is "withered" and takes {@link #DAMAGE_PER_STACK_PER_SECOND}
 *   per second per stack, multiplied by AbilityBalance.
 *
 * WITHER MECHANIC:
 *   Stacks accumulate on an attacker per successive direct hit while the
 *   defender is Thornskinned. Each stack bumps the per-second damage and
 *   resets the duration window to {@link #WITHER_STACK_DURATION_TICKS}.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ThornskinManager {

    /**
     * Added to now in activate; expiry is checked with a strict greater-than, so activating at
     * 1000 stays active through tick 1100 inclusive.
     */
    private static final long ACTIVE_DURATION_TICKS = 100L;               // 5s
    /**
     * Each hit sets the expiry to now + 60 instead of adding to it, so after the last hit the
     * window holds three or four multiples of 20, the ticks on which damage pulses.
     */
    private static final long WITHER_STACK_DURATION_TICKS = 60L;          // 3s per stack
    /**
     * Per-pulse damage is this times stacks times the balance multiplier, e.g. 3 stacks at
     * multiplier 1.5 deal 4.5.
     */
    private static final double DAMAGE_PER_STACK_PER_SECOND = 1.0;
    public static final String ABILITY_KEY = "thornskin";

    private static final DustParticleOptions THORN_DUST =
            new DustParticleOptions(new Vector3f(0.55f, 0.08f, 0.60f), 1.4f);

    /**
     * Mutable so hits can update it in place; stacks never decay one by one, and the whole entry
     * is dropped once expiryTick passes.
     */
    private static class WitherState {
        int stacks;
        long expiryTick;

        WitherState(int stacks, long expiryTick) {
            this.stacks = stacks;
            this.expiryTick = expiryTick;
        }
    }

    private static final Map<UUID, Long> ACTIVE_UNTIL = new HashMap<>();
    private static final Map<UUID, WitherState> WITHERING = new HashMap<>();

    public static void activate(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        long now = level.m_46467_();
        // Re-activating overwrites the previous expiry, so durations do not add up.
        ACTIVE_UNTIL.put(player.m_20148_(), now + ACTIVE_DURATION_TICKS);

        player.m_5661_(Component.m_237113_("Your skin hardens into bark and thorns!"), true);
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12455_,
                SoundSource.PLAYERS, 1.0f, 0.6f);

        burstAura(level, player, 1.0);
    }

    public static boolean isActive(ServerPlayer player) {
        Long expiry = ACTIVE_UNTIL.get(player.m_20148_());
        if (expiry == null) return false;
        // Expired entries are removed here lazily as well as in the tick loop.
        if (player.m_9236_().m_46467_() > expiry) {
            ACTIVE_UNTIL.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    private static void burstAura(ServerLevel level, ServerPlayer player, double density) {
        // Small ring of thorns around the caster at activation + periodically.
        double h = player.m_20206_();
        for (int i = 0; i < 20; i++) {
            // density works as a spawn probability per particle: 1.0 spawns all 20, since
            // Math.random() is below 1, while 0.4 gives about 8 on average.
            if (Math.random() > density) continue;
            double angle = Math.random() * Math.PI * 2;
            // Radius ranges from 0.4 to 0.7 around the caster.
            double radius = 0.4 + Math.random() * 0.3;
            double x = player.m_20185_() + Math.cos(angle) * radius;
            double z = player.m_20189_() + Math.sin(angle) * radius;
            double y = player.m_20186_() + Math.random() * h;
            level.m_8767_(THORN_DUST, x, y, z, 1, 0, 0.02, 0, 0.0);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server =
                ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // One value from server.m_129783_() is used as now for every entry in both maps, whichever
        // level the entry came from.
        long now = server.m_129783_().m_46467_();

        // 1) Expire Thornskin auras and refresh their visuals.
        if (!ACTIVE_UNTIL.isEmpty()) {
            Iterator<Map.Entry<UUID, Long>> it = ACTIVE_UNTIL.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Long> entry = it.next();
                if (now > entry.getValue()) {
                    it.remove();
                    continue;
                }
                ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
                // An entry whose player is not found is kept and expires on schedule.
                if (player == null) continue;
                // Soft aura every 4 ticks while active.
                if (now % 4L == 0L) {
                    burstAura((ServerLevel) player.m_9236_(), player, 0.4);
                }
            }
        }

        // 2) Process wither stacks (damage attackers once per second per stack).
        if (!WITHERING.isEmpty()) {
            Iterator<Map.Entry<UUID, WitherState>> it = WITHERING.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, WitherState> entry = it.next();
                WitherState state = entry.getValue();
                // The expiry check runs every tick, before the pulse filter, so entries are
                // removed as soon as they lapse.
                if (now > state.expiryTick) {
                    it.remove();
                    continue;
                }
                if (now % 20L != 0L) continue;

                // Look the attacker up among players first, then in every loaded level.
                LivingEntity attacker = findById(server, entry.getKey());
                // A missing or dead attacker is skipped but keeps its entry until it expires.
                if (attacker == null || !attacker.m_6084_()) continue;

                ServerLevel level = (ServerLevel) attacker.m_9236_();
                double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_())
                        .getMultiplier(ABILITY_KEY);
                float damage = (float) (DAMAGE_PER_STACK_PER_SECOND * state.stacks * multiplier);
                attacker.m_6469_(level.m_269111_().m_269425_(), damage);
                // The particle count grows with stacks: 3 stacks give 4 + 6 = 10.
                level.m_8767_(THORN_DUST,
                        attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() * 0.5, attacker.m_20189_(),
                        4 + state.stacks * 2, 0.2, 0.3, 0.2, 0.02);
            }
        }
    }

    @SubscribeEvent
    public static void onDefenderHurt(LivingHurtEvent event) {
        // Returns early when m_5776_() is true, so stacks are only recorded by the other side.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer defender)) return;
        if (!isActive(defender)) return;

        // Only trigger against the attacker on direct (non-projectile) hits.
        if (event.getSource().m_7640_() != event.getSource().m_7639_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker == defender) return; // never stack on yourself

        ServerLevel level = (ServerLevel) defender.m_9236_();
        long now = level.m_46467_();
        // A new entry starts at 0 stacks so the increment below makes the first hit count 1; its
        // constructor expiry is replaced at once.
        WitherState state = WITHERING.computeIfAbsent(attacker.m_20148_(),
                k -> new WitherState(0, now));
        // Stacks have no upper limit; ten hits inside the window give ten times the base damage
        // per pulse.
        state.stacks++;
        state.expiryTick = now + WITHER_STACK_DURATION_TICKS;

        level.m_5594_(null, attacker.m_20183_(),
                SoundEvents.f_12455_,
                SoundSource.PLAYERS, 1.0f, 1.5f);
        level.m_8767_(THORN_DUST,
                attacker.m_20185_(), attacker.m_20186_() + attacker.m_20206_() * 0.5, attacker.m_20189_(),
                14, 0.3, 0.4, 0.3, 0.05);

        if (attacker instanceof ServerPlayer attackerPlayer) {
            // Shows the count after this hit's increment.
            attackerPlayer.m_5661_(
                    Component.m_237113_("Thorns dig into you! (x" + state.stacks + ")"),
                    true);
        }
    }

    /**
     * Checks the player list first, then searches each level in turn and returns the first living
     * match, or null if none matches.
     */
    private static LivingEntity findById(MinecraftServer server, UUID id) {
        // Players are globally tracked.
        ServerPlayer asPlayer = server.m_6846_().m_11259_(id);
        if (asPlayer != null) return asPlayer;
        // Non-players: probe each loaded level.
        for (ServerLevel level : server.m_129785_()) {
            Entity found = level.m_8791_(id);
            if (found instanceof LivingEntity living) return living;
        }
        return null;
    }
}
