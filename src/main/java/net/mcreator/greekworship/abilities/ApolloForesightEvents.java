package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Apollo passive: proximity alert for his Apostle. Each player in the same level
 * who comes within 25 blocks triggers one alert on entry; they must leave the
 * radius before they can trigger another.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ApolloForesightEvents {

    private static final double RADIUS = 25.0;
    /**
     * Compared against squared distance to avoid a square root: 25 * 25 = 625. A player at exactly
     * 25 blocks counts as inside.
     */
    private static final double RADIUS_SQ = RADIUS * RADIUS;

    // apostle UUID -> UUIDs of players currently inside the radius
    private static final Map<UUID, Set<UUID>> NEARBY = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, in the END phase.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer apostle : server.m_6846_().m_11314_()) {
            if (!WorshipData.isApostle(apostle, "apollo")) {
                // Dropping the entry means a regained apostleship starts with an empty set, so
                // everyone already nearby alerts again.
                NEARBY.remove(apostle.m_20148_());
                continue;
            }

            Set<UUID> currentlyNear = NEARBY.computeIfAbsent(apostle.m_20148_(), k -> new HashSet<>());
            Set<UUID> stillNear = new HashSet<>();

            for (ServerPlayer other : server.m_6846_().m_11314_()) {
                if (other == apostle) continue;
                // Players in another level are left out of stillNear, so coming back to the
                // Apostle's level counts as a new entry.
                if (other.m_9236_() != apostle.m_9236_()) continue;
                double distSq = other.m_20182_().m_82557_(apostle.m_20182_());
                if (distSq > RADIUS_SQ) continue;

                stillNear.add(other.m_20148_());

                if (!currentlyNear.contains(other.m_20148_())) {
                    double dx = other.m_20185_() - apostle.m_20185_();
                    double dz = other.m_20189_() - apostle.m_20189_();
                    ApolloForesightAlertFx.send(apostle, dx, dz);
                }
            }

            // The set is refilled in place, so the map keeps the same set object for this Apostle.
            currentlyNear.clear();
            currentlyNear.addAll(stillNear);
        }

        // Clean up tracking for apostles who've logged off.
        NEARBY.keySet().removeIf(uuid -> server.m_6846_().m_11259_(uuid) == null);
    }
}
