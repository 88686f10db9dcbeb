package net.mcreator.greekworship.abilities;

import java.util.Random;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aphrodite passive, server side: when her Apostle is hurt by another living entity,
 * a player attacker has a 15% chance of a short debuff (~1.5s), and a mob attacker
 * has a 30% chance of heavy Slowness plus the same debuff (~2s).
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AphroditePassiveEvents {

    private static final String GOD_KEY = "aphrodite";
    private static final Random RANDOM = new Random();

    // 30% vs a mob
    private static final float MOB_CHANCE = 0.30f;
    private static final int MOB_SLOWNESS_AMPLIFIER = 5; // Slowness 6
    private static final int MOB_DURATION_TICKS = 40;    // ~2s

    // 15% vs a player
    private static final float PLAYER_CHANCE = 0.15f;
    private static final int PLAYER_DURATION_TICKS = 30;   // ~1.5s

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Server only. The effects and particles below are applied through the server level.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!WorshipData.isApostle(victim, GOD_KEY)) return;
        // Only hits whose source yields a living entity go on. Damage without one never triggers
        // the passive.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker == victim) return; // self-damage is not part of the passive

        ServerLevel serverLevel = (ServerLevel) victim.m_9236_();

        if (attacker instanceof Player) {
            // nextFloat is uniform in [0, 1), so values below 0.15 proc. That is 15% per hit,
            // rolled independently each time.
            if (RANDOM.nextFloat() >= PLAYER_CHANCE) return;

            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19613_,
                    PLAYER_DURATION_TICKS, 0, false, true, true));
        } else {
            if (RANDOM.nextFloat() >= MOB_CHANCE) return;

            // Near-frozen movement
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                    MOB_DURATION_TICKS, MOB_SLOWNESS_AMPLIFIER, false, true, true));
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19613_,
                    MOB_DURATION_TICKS, 0, false, true, true));
        }

        // Reached only on a proc, because failed rolls return above. The particles spawn at 70% of
        // the attacker's height.
        serverLevel.m_8767_(ParticleTypes.f_123750_,
                attacker.m_20185_(),
                attacker.m_20186_() + attacker.m_20206_() * 0.7,
                attacker.m_20189_(),
                4, 0.2, 0.2, 0.2, 0.01);
    }
}
