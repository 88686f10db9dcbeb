package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rend runtime data — lightweight tracker that knows which players are "primed"
 * (activated the ability and haven't landed the follow-up hit yet).
 *
 * State lives server-side only; the damage bonus and particle burst fire from a Forge hurt event.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RendManager {

    // UUID → tick at which the priming expires. Expired entries are swept lazily on access.
    private static final Map<UUID, Long> PRIMED_UNTIL = new HashMap<>();

    // 3 seconds of priming in ticks
    private static final long PRIME_WINDOW_TICKS = 60L;

    // Extra damage added to the next hit in the hurt event; scales with balance multiplier.
    private static final double BONUS_DAMAGE = 5.0;

    public static final String ABILITY_KEY = "rend";

    /** Activate priming for this player. Resets any existing window. */
    public static void prime(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        // Overwrites any earlier expiry, so priming again restarts the 60-tick window instead of
        // stacking.
        PRIMED_UNTIL.put(caster.m_20148_(), now + PRIME_WINDOW_TICKS);

        // Cast burst around the caster (visual cue so the player sees it's armed).
        level.m_8767_(ParticleTypes.f_123797_, caster.m_20185_(),
                caster.m_20186_() + caster.m_20206_() * 0.5,
                caster.m_20189_(), 14, 0.3, 0.4, 0.3, 0.15);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 0.7f, 0.6f);
        RendBurstFx.send(level, caster.m_19879_(), caster.m_20182_(), false, caster.m_20154_());
    }

    /** @return true if this player is primed AND the window hasn't expired yet. */
    public static boolean isPrimed(ServerPlayer player) {
        Long until = PRIMED_UNTIL.get(player.m_20148_());
        if (until == null) return false;
        // The comparison is strictly greater, so the prime covers now + 60 inclusive, 61 ticks.
        // Primed at tick 100, this returns true through 160 and false from 161.
        if (player.m_9236_().m_46467_() > until) {
            PRIMED_UNTIL.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    /**
     * Keep a particle aura around the caster while primed, every 5 ticks.
     * When the window expires naturally, the priming clears on the next isPrimed() call.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Calling isPrimed every tick for each player is also what sweeps that player's expired
        // entry.
        if (isPrimed(sp) && (sp.f_19797_ % 5 == 0)) {
            ServerLevel level = (ServerLevel) sp.m_9236_();
            level.m_8767_(ParticleTypes.f_123797_, sp.m_20185_(),
                    sp.m_20186_() + sp.m_20206_() * 0.5, sp.m_20189_(),
                    1, 0.15, 0.2, 0.15, 0.05);
        }
    }

    /**
     * Fires every time a living entity takes damage. If the source is a primed player, add bonus
     * damage and remove the prime (one-shot). Also spawns the impact particles.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        LivingEntity target = event.getEntity();

        // Don't consume the prime on self-hits
        if (target == attacker) return;

        // Self-hits have already returned, so they leave the prime intact.
        Long until = PRIMED_UNTIL.get(attacker.m_20148_());
        if (until == null) return;
        long now = target.m_9236_().m_46467_();
        // Removed before the expiry check, so the next hit always consumes the entry, with or
        // without a bonus.
        PRIMED_UNTIL.remove(attacker.m_20148_());
        if (now > until) return; // expired — no bonus

        // Apply bonus via the hurt amount
        ServerLevel level = (ServerLevel) target.m_9236_();
        double bal = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        double bonus = BONUS_DAMAGE * bal;
        // Adds 5 × multiplier to this hit. With 1.2 that is +6, so a 7-damage hit becomes 13.
        event.setAmount((float) (event.getAmount() + bonus));

        // Impact FX — particle burst + sound at the target
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 0.8f, 0.7f);
        Vec3 tp = target.m_20182_();
        level.m_8767_(ParticleTypes.f_123766_, tp.f_82479_, tp.f_82480_ + target.m_20206_() * 0.5, tp.f_82481_,
                1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123797_, tp.f_82479_, tp.f_82480_ + target.m_20206_() * 0.5, tp.f_82481_,
                20, 0.25, 0.35, 0.25, 0.2);
        level.m_8767_(ParticleTypes.f_123798_, tp.f_82479_, tp.f_82480_ + target.m_20206_() * 0.5, tp.f_82481_,
                8, 0.25, 0.35, 0.25, 0.15);
        RendBurstFx.send(level, attacker.m_19879_(), tp, true, attacker.m_20154_());

    }
}
