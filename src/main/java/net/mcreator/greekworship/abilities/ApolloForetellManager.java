/*
 * Grants players a timed dodge state. activate stores an expiry tick per player UUID in a shared
 * static map and plays cue effects. isActive checks that expiry and drops stale entries. The
 * hurt-event handler, registered on the Forge bus, randomly cancels damage to active players.
 * activate has to run first, because without a map entry the handler does nothing.
 */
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
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ApolloForetellManager {

    private static final long DURATION_TICKS = 100; // 5s
    private static final double DODGE_CHANCE = 0.40;

    /**
     * Holds one expiry tick per player. A second activate overwrites the entry rather than
     * extending it, so the window restarts at 100 ticks from the latest call.
     */
    private static final Map<UUID, Long> ACTIVE_UNTIL = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static void activate(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        long now = level.m_46467_();

        ACTIVE_UNTIL.put(player.m_20148_(), now + DURATION_TICKS);

        player.m_5661_(Component.m_237113_("You glimpse the paths fate may take..."), true);

        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11887_,
                SoundSource.PLAYERS, 0.7f, 1.3f);

        level.m_8767_(ParticleTypes.f_123810_,
                player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_(),
                12, 0.3, 0.4, 0.3, 0.05);
    }

    public static boolean isActive(ServerPlayer player) {
        Long until = ACTIVE_UNTIL.get(player.m_20148_());
        if (until == null) return false;
        // The comparison is strict, so a player activated at tick 1000 stays active through tick
        // 1100, and the entry is removed on the first check at tick 1101 or later.
        if (player.m_9236_().m_46467_() > until) {
            ACTIVE_UNTIL.remove(player.m_20148_());
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onDefenderHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer defender)) return;

        if (!isActive(defender)) return;

        // nextDouble returns values in [0, 1), so only draws below 0.40 continue, which gives a
        // 40% dodge chance per hit.
        if (RANDOM.nextDouble() >= DODGE_CHANCE) return;

        // Cancelling the event drops this hit entirely, and the sound and particles below mark the
        // dodge.
        event.setCanceled(true);

        ServerLevel level = (ServerLevel) defender.m_9236_();
        level.m_5594_(null, defender.m_20183_(),
                SoundEvents.f_12346_,
                SoundSource.PLAYERS, 0.6f, 1.6f);

        level.m_8767_(ParticleTypes.f_123810_,
                defender.m_20185_(), defender.m_20186_() + defender.m_20206_() * 0.5, defender.m_20189_(),
                8, 0.25, 0.35, 0.25, 0.08);
    }
}
