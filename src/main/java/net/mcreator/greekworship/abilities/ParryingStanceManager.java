package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Parrying Stance.
 *
 * On cast, the caster enters a ~0.75 second parry window. The first hit
 * taken ends the window. If that hit comes from a LivingEntity attacker
 * within the window, the damage is fully negated and the attacker takes
 * a small fixed amount of reflected damage.
 *
 * Only one active window per player at a time; re-casting refreshes it.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ParryingStanceManager {

    public static final String ABILITY_KEY = "parrying_stance";
    /**
     * 15 ticks is 0.75 seconds at 20 ticks per second.
     */
    private static final long PARRY_WINDOW_TICKS = 15; // 0.75 s
    private static final double REFLECT_DAMAGE = 4.0;
    /**
     * Player UUID mapped to the tick at which the parry window closes.
     */
    private static final Map<UUID, Long> ACTIVE_WINDOWS = new HashMap<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        long now = level.m_46467_();
        // Re-casting overwrites the expiry, which refreshes the window.
        ACTIVE_WINDOWS.put(caster.m_20148_(), now + PARRY_WINDOW_TICKS);

        caster.m_5661_(Component.m_237113_("You raise your guard."), true);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12346_, SoundSource.PLAYERS, 0.8f, 1.3f);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer defender)) return;
        Long expiry = ACTIVE_WINDOWS.get(defender.m_20148_());
        if (expiry == null) return;

        ServerLevel level = (ServerLevel) defender.m_9236_();
        long now = level.m_46467_();
        // Any hit consumes the window, whether it is parried or not.
        ACTIVE_WINDOWS.remove(defender.m_20148_());
        // The window is half-open. A cast at tick 100 parries hits up to and including tick 114.
        if (now >= expiry) {
            return;
        }

        // A hit with no living attacker, such as environmental damage, ends the window without a
        // parry, and the damage is taken.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // Any source with a living attacker is parried, without
        // discriminating damage types.
        event.setCanceled(true);

        // The balance multiplier scales only the reflected 4 damage.
        double mult = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        DamageSource reflect = level.m_269111_().m_269075_(defender);
        // The reflected damage is attributed to the defender as a player attack.
        attacker.m_6469_(reflect, (float) (REFLECT_DAMAGE * mult));

        defender.m_5661_(Component.m_237113_("You parry the blow!"), true);
        level.m_5594_(null, defender.m_20183_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.7f, 1.6f);
        level.m_8767_(ParticleTypes.f_123797_,
                defender.m_20185_(), defender.m_20186_() + defender.m_20206_() * 0.6, defender.m_20189_(),
                12, 0.3, 0.3, 0.3, 0.05);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        // Skips the per-player lookup while no window is open anywhere.
        if (ACTIVE_WINDOWS.isEmpty()) return;
        Long expiry = ACTIVE_WINDOWS.get(event.player.m_20148_());
        // Clears windows that expired without a hit, using the same >= rule as onHurt.
        if (expiry != null && event.player.m_9236_().m_46467_() >= expiry) {
            ACTIVE_WINDOWS.remove(event.player.m_20148_());
        }
    }
}
