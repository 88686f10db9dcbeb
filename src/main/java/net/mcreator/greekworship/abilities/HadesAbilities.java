/*
 * Gates the three Hades abilities behind two checks before starting their managers. Each public
 * method first requires the player to be Hades's Apostle, then checks a per-ability cooldown in
 * WorshipData under a key such as souldrain_hades, records the current tick as the new cooldown
 * start and only then calls the matching manager's start. A failed check sends the player a
 * message and ends the call.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HadesAbilities {

    private static final String GOD_KEY = "hades";

    /**
     * Cooldowns in ticks at 20 per second: 100 is 5 s, 300 is 15 s and 1800 is 90 s, shown as 1m
     * 30s.
     */
    private static final long SOUL_DRAIN_COOLDOWN_TICKS = 100L;
    private static final long CURSE_OF_THE_DAMNED_COOLDOWN_TICKS = 300L;
    private static final long ARMY_OF_THE_DEAD_COOLDOWN_TICKS = 1800L;

    /**
     * Whole seconds rounded down, with negatives clamped to zero: 1800 ticks gives 1m 30s, 39
     * ticks gives 1s and -5 gives 0s.
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0L, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        if (minutes > 0L) return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }
        // Ticks left are the cooldown minus the time since it was set: a 300-tick cooldown set at
        // tick 1000 and checked at 1100 leaves 200 ticks, shown as 10s left.
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Hades's Apostle may call upon this power."), true);
        return false;
    }

    public static void soulDrain(ServerPlayer player) {
        // The apostle check runs first, so a non-apostle gets that message rather than a cooldown
        // one.
        if (!isApostle(player)) return;
        String cooldownKey = "souldrain_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, SOUL_DRAIN_COOLDOWN_TICKS, "Soul Drain")) return;
        // The cooldown starts before the manager runs, so the ability counts as spent whatever
        // SoulDrainManager.start then does.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        SoulDrainManager.start(player);
    }

    public static void curseOfTheDamned(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "curseofthedamned_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, CURSE_OF_THE_DAMNED_COOLDOWN_TICKS, "Curse of the Damned")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        CurseOfTheDamnedManager.start(player);
    }

    public static void armyOfTheDead(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "armyofthedead_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, ARMY_OF_THE_DEAD_COOLDOWN_TICKS, "Army of the Dead")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        ArmyOfTheDeadManager.start(player);
    }
}
