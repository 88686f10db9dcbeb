package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Athena Apostle passives.
 *  When attacked by 1+ enemies, incoming damage is reduced by 10% per unique
 *  enemy (max 50% at 5+). An enemy stops counting 3 seconds after its last hit.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AthenaPassiveEvents {

    private static final String GOD_KEY = "athena";

    // Incoming damage reduces by 10% per unique attacker (max 5 stacks → 50%).
    // A stack persists for 3 seconds after the last hit from that attacker.
    private static final long ATTACKER_MEMORY_TICKS = 60L;
    /**
     * The reduction scales linearly. With 3 live attackers it is 30%, so 10 damage becomes 7; 7
     * attackers are still capped at 5 stacks, which is 50%.
     */
    private static final double REDUCTION_PER_ATTACKER = 0.10;
    private static final int MAX_STACKS = 5;

    /** player UUID -> (attacker UUID -> expire game tick). */
    private static final Map<UUID, Map<UUID, Long>> RECENT_ATTACKERS = new HashMap<>();

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Server-only, so the static map is never touched from a client level.
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!WorshipData.isApostle(victim, GOD_KEY)) return;

        // Damage reduction per distinct attacker, based on unique attackers in rolling window
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // Self-inflicted damage neither adds a stack nor gets reduced.
        if (attacker == victim) return;

        long now = victim.m_9236_().m_46467_();
        // The victim's map is created on demand, and the player tick removes it once it is empty.
        Map<UUID, Long> attackers = RECENT_ATTACKERS.computeIfAbsent(victim.m_20148_(), k -> new HashMap<>());
        // Refresh this attacker's timestamp (so repeated hits from the same mob keep that attacker counted)
        attackers.put(attacker.m_20148_(), now + ATTACKER_MEMORY_TICKS);

        // Drop expired entries
        attackers.entrySet().removeIf(e -> now >= e.getValue());
        // The current attacker was just stored with a future expiry, so it always counts here.
        // Expiry uses >=, so an attacker that hit at tick T stops counting at T + 60.
        int distinctAttackers = attackers.size();
        int stacks = Math.min(distinctAttackers, MAX_STACKS);
        if (stacks <= 0) return;

        double reduction = stacks * REDUCTION_PER_ATTACKER;
        event.setAmount((float) (event.getAmount() * (1.0 - reduction)));
    }

    /**
     * Drops expired attacker entries each tick so the map doesn't keep stale state.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // This sweep means the reduction lapses even if no further hit arrives to trigger the
        // cleanup in onHurt.
        if (event.player.m_9236_().m_5776_()) return;

        // Expire stale attacker memory so the reduction resets after 3s of no hits.
        if (RECENT_ATTACKERS.isEmpty()) return;
        Map<UUID, Long> attackers = RECENT_ATTACKERS.get(event.player.m_20148_());
        if (attackers == null) return;
        long now = event.player.m_9236_().m_46467_();
        attackers.entrySet().removeIf(e -> now >= e.getValue());
        // Dropping the empty inner map keeps the isEmpty early return cheap for players who are no
        // longer being hit.
        if (attackers.isEmpty()) RECENT_ATTACKERS.remove(event.player.m_20148_());
    }
}
