package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Molten Armor - 10-second buff that makes the caster near-immune.
 *
 * - No fire damage taken entirely
 * - 35% reduction on all other damage
 * - Any hit from a living attacker sets the attacker on fire for 3 seconds
 * - Fire on the caster is cleared on cast and every tick while active
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MoltenArmorManager {

    /**
     * Keyed by player UUID. The value is the game tick after which the buff ends. An entry is
     * removed only when isActive is asked after that tick.
     */
    private static final Map<UUID, Long> ACTIVE_UNTIL = new HashMap<>();
    /**
     * 200 ticks is 10 seconds at 20 ticks per second.
     */
    private static final long DURATION_TICKS = 200L;
    private static final double DAMAGE_REDUCTION = 0.35;
    private static final int RETALIATION_BURN_TICKS = 60;

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        // Re-casting overwrites the end tick, so the buff refreshes instead of stacking. For
        // example, a cast at tick 1000 stays active through tick 1200.
        ACTIVE_UNTIL.put(caster.m_20148_(), now + DURATION_TICKS);
        caster.m_7311_(0);
        caster.m_20095_();

        // No Fire Resistance is given: fire damage is cancelled in
        // onLivingDamage and fire ticks are cleared every player tick.

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 0.6f);
        level.m_8767_(ParticleTypes.f_123756_,
                caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(),
                20, 0.4, 0.6, 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_123744_,
                caster.m_20185_(), caster.m_20186_() + 1.0, caster.m_20189_(),
                30, 0.4, 0.6, 0.4, 0.02);
    }

    public static boolean isActive(ServerPlayer player) {
        Long until = ACTIVE_UNTIL.get(player.m_20148_());
        if (until == null) return false;
        // The comparison is strict, so the buff still holds on the end tick itself. An expired
        // entry is dropped here.
        if (player.m_9236_().m_46467_() > until) {
            ACTIVE_UNTIL.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase and on the server only.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // While Molten Armor is active, keep any fire on the player cleared.
        if (isActive(player)) {
            if (player.m_20094_() > 0) {
                player.m_7311_(0);
            }
            // Ambient particles every fifth tick, which is four bursts per second.
            if (player.f_19797_ % 5 == 0) {
                ((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123744_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        3, 0.3, 0.6, 0.3, 0.01);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isActive(player)) return;

        // Fire-tagged damage is cancelled before the reduction is applied, so fire never costs
        // anything while the buff is active.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
            return;
        }
        // All other damage keeps 65%. For example, 10 incoming damage becomes 6.5.
        event.setAmount((float)(event.getAmount() * (1.0 - DAMAGE_REDUCTION)));

        // The check against the player stops the caster from igniting themself. The retaliation
        // still happens after the reduced damage is applied.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && attacker != player) {
            // The argument is in seconds, so the attacker burns for 3 seconds.
            attacker.m_20254_(3);
        }
    }
}
