/*
 * Feeds quest progress from game events into QuestManager: player kills of enemies, broken blocks,
 * ticks survived and horizontal distance travelled. Travel is measured from a last position stored
 * in WorshipData and added each tick once it reaches a whole block. Respawns, dimension changes
 * and teleports move that stored position without counting any distance. A player's own death
 * resets survival progress.
 */
package net.mcreator.greekworship.worship;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class QuestEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        // Kill X Mobs
        if (event.getEntity() instanceof Enemy && event.getSource().m_7639_() instanceof ServerPlayer killer) {
            QuestManager.addProgress(killer, QuestManager.KILL_MOBS, 1);
        }

        // Survive Y Minutes: reset on death (player died)
        if (event.getEntity() instanceof ServerPlayer diedPlayer) {
            QuestManager.resetSurviveProgressOnDeath(diedPlayer);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Progress is reported on every break whatever the player's quest type, unlike the tick
        // handler, which checks the type first.
        if (event.getPlayer() instanceof ServerPlayer player) {
            QuestManager.addProgress(player, QuestManager.MINE_BLOCKS, 1);
        }
    }

    // A respawn, a change of dimension or a teleport is no travel: the stored position moves to
    // where the player lands, so the jump is not counted.
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        WorshipData.setQuestLastPos(player, player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        WorshipData.setQuestLastPos(player, player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        // Uses the event's target coordinates, so the stored position is where the player will
        // land.
        if (event.getEntity() instanceof Player player)
            WorshipData.setQuestLastPos(player, event.getTargetX(), event.getTargetY(), event.getTargetZ());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        String type = WorshipData.getQuestType(player);
        // An empty type means no active quest, so nothing is tracked this tick.
        if (type.isEmpty()) return;

        if (type.equals(QuestManager.SURVIVE_TIME)) {
            // Adds 1 per player tick, so progress counts ticks: one minute at 20 ticks a second
            // adds 1200.
            QuestManager.addProgress(player, QuestManager.SURVIVE_TIME, 1);
        } else if (type.equals(QuestManager.TRAVEL_BLOCKS)) {
            double lastX = WorshipData.getQuestLastX(player);
            double lastZ = WorshipData.getQuestLastZ(player);

            // Only X and Z enter the distance, so climbing or falling straight down adds nothing.
            double dx = player.m_20185_() - lastX;
            double dz = player.m_20189_() - lastZ;
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Wait for at least a whole block so per-tick movement is not truncated to zero
            if (dist >= 1.0D) {
                // Example: moving 3 blocks east and 4 north gives dist 5.0 and adds 5; a dist of
                // 1.7 adds 1, and the leftover 0.7 is not carried over because the stored position
                // then moves to the current one.
                QuestManager.addProgress(player, QuestManager.TRAVEL_BLOCKS, (int) dist);
                WorshipData.setQuestLastPos(player, player.m_20185_(), player.m_20186_(), player.m_20189_());
            }
        }
    }
}
