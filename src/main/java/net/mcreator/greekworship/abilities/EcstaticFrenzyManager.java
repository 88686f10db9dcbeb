package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Frenzy state lives only in the static ACTIVE map, keyed by player UUID. Each reader takes the
 * time from the player's own level.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EcstaticFrenzyManager {
    // ~10 seconds of high adrenaline, then a crash.
    // The comedown is the counterweight to the power.
    private static final long DURATION_TICKS = 200;
    /**
     * Both comedown effects use this length. They are applied once, on the first player tick after
     * expiry.
     */
    private static final long COMEDOWN_TICKS = 100;
    // Strong speed AND strength together — the unique combat buff.
    // Nausea is the visual "drunk / disoriented" effect (Dionysus = wine).
    private static final int NAUSEA_AMPLIFIER = 0;
    // Sinusoidal lateral drift applied to horizontal velocity each tick.
    private static final double DRIFT_STRENGTH = 0.05;     // base lateral force amplitude
    /**
     * The drift phase is elapsed / 22 radians, so one full sway takes 2π × 22 ≈ 138 ticks, about
     * 6.9 s.
     */
    private static final double DRIFT_TICKS_PER_RADIAN = 11.0 * 2;   // divisor of elapsed ticks in the drift sine wave
    // HICCUP MECHANIC — randomly fire an upward hop while on the ground.
    // Gives the "drunk stumbling" feel.
    private static final float HICCUP_CHANCE_PER_TICK = 1.0F / 140.0F;        // ≈ 1 per 7 seconds
    private static final double HICCUP_HOP_STRENGTH = 0.32;
    /**
     * The multiplier is uniform in [0.6, 1.7) and averages 1.15, so a 10-damage hit lands between
     * 6 and 17.
     */
    private static final float WILD_SWING_MIN_MULTIPLIER = 0.6F;       // 60%..170% of outgoing damage
    private static final float WILD_SWING_MAX_MULTIPLIER = 1.7F;

    private static final Random RANDOM = new Random();

    private static class Frenzy {
        final long startTick;
        final long expiryTick;
        Frenzy(long startTick, long expiryTick) {
            this.startTick = startTick;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * There is one entry per player. Recasting overwrites it, which restarts both the expiry and
     * the sine phases.
     */
    private static final Map<UUID, Frenzy> ACTIVE = new HashMap<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        // The frenzy counts as active through expiryTick inclusive. That is 201 ticks, one more
        // than the nausea lasts.
        ACTIVE.put(caster.m_20148_(), new Frenzy(now, now + DURATION_TICKS));

        // Nausea for the whole frenzy; speed + strength are refreshed in the tick handler.
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19604_, (int) DURATION_TICKS,
                NAUSEA_AMPLIFIER, false, true, true));

        caster.m_5661_(Component.m_237113_("The wine takes hold..."), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11970_, SoundSource.PLAYERS, 1.0F, 0.8F);
        level.m_8767_(ParticleTypes.f_123771_, caster.m_20185_(), caster.m_20186_() + caster.m_20206_() * 0.5, caster.m_20189_(),
                20, 0.4, 0.5, 0.4, 0.1);
    }

    public static boolean isFrenzied(ServerPlayer player) {
        Frenzy frenzy = ACTIVE.get(player.m_20148_());
        // The inclusive bound matches the tick handler, which drops the entry only once now >
        // expiryTick.
        return frenzy != null && player.m_9236_().m_46467_() <= frenzy.expiryTick;
    }

    /**
     * Returns a buzzing amplifier oscillating 0..2 with sub-harmonic wobble.
     * Speed and Strength share the same amplifier so the "drunk/furious
     * wobble" stays a single coherent rhythm.
     */
    private static int currentBuzzAmplifier(Frenzy frenzy, long now) {
        // t is seconds since the cast. The two sines sum to −2..2, which is remapped to 0..1 and
        // rounded over 0..2. At t = 0: sin(1.0) = 0.84, normalized 0.71, × 2 = 1.42, rounded to 1.
        double t = (now - frenzy.startTick) / 20.0;
        double wave = Math.sin(t * 1.3) + Math.sin(t * 0.6 + 1.0);
        double normalized = (wave + 2.0) / 4.0;
        return (int) Math.round(normalized * 2.0);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // This runs once per tick, only on END and only for server players.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        long now = player.m_9236_().m_46467_();
        Frenzy frenzy = ACTIVE.get(player.m_20148_());
        if (frenzy == null) return;

        // The check is > rather than ==, so if no tick ran exactly at expiry, the comedown still
        // lands on the next one.
        if (now > frenzy.expiryTick) {
            ACTIVE.remove(player.m_20148_());
            applyComedown(player);
            return;
        }

        // Refresh Speed/Strength — amplifier OSCILLATES based on a sine wave
        if (now % 10 == 0) {
            int amplifier = currentBuzzAmplifier(frenzy, now);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 15, amplifier,
                    false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 15, amplifier,
                    false, true, true));
        }

        // Sinusoidal lateral drift — horizontal velocity gets nudged sideways in
        // proportion to a sine wave on the look vector. Direction flips over
        // time, creating the drunken weaving motion without ever locking the
        // player into one direction.
        Vec3 look = player.m_20154_();
        // This is perpendicular to the horizontal part of the look vector: (x, z) becomes (−z, x).
        Vec3 sideways = new Vec3(-look.f_82481_, 0.0, look.f_82479_).m_82541_();
        double lateral = Math.sin(((now - frenzy.startTick) / DRIFT_TICKS_PER_RADIAN)) * DRIFT_STRENGTH;
        // The extra 0.05 factor makes the peak nudge 0.05 × 0.05 = 0.0025 per tick.
        player.m_20256_(player.m_20184_().m_82549_(sideways.m_82490_(lateral * 0.05)));
        // Marked so the changed motion is sent to the player's client, which moves the player.
        player.f_19864_ = true;

        // HICCUP — random upward hop with small particle burst.
        if (player.m_20096_() && RANDOM.nextFloat() < HICCUP_CHANCE_PER_TICK) {
            // This adds to the current vertical velocity rather than replacing it.
            player.m_20256_(player.m_20184_().m_82520_(0.0, HICCUP_HOP_STRENGTH, 0.0));
            ((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123771_,
                    player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(),
                    4, 0.2, 0.05, 0.2, 0.02);
        }
    }

    private static void applyComedown(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, (int) COMEDOWN_TICKS, 0,
                false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) COMEDOWN_TICKS, 0,
                false, true, true));
        player.m_5661_(Component.m_237113_("...and the crash follows."), true);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        // Only a player attacker's damage is scaled. The victim can be any living entity.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            if (!isFrenzied(attacker)) return;
            // Wild swing — random variance on outgoing damage
            float multiplier = WILD_SWING_MIN_MULTIPLIER
                    + RANDOM.nextFloat() * (WILD_SWING_MAX_MULTIPLIER - WILD_SWING_MIN_MULTIPLIER);
            event.setAmount(event.getAmount() * multiplier);
            return;
        }
    }
}
