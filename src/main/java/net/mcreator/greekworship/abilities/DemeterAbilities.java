/*
 * Gates three Demeter abilities for a player. Each public entry first requires Apostle status
 * under "demeter", then checks a per-ability cooldown kept in WorshipData. Only when both pass
 * does it stamp the current tick as the last use and hand off to the matching manager; a failed
 * check sends the player a message through m_5661_ and casts nothing.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class DemeterAbilities {

    private static final String GOD_KEY = "demeter";

    // ===== Cooldowns (ticks, 20 ticks = 1 second) =====
    private static final long WILD_GROWTH_COOLDOWN_TICKS = 300;   // 15s
    private static final long THORNSKIN_COOLDOWN_TICKS   = 300;   // 15s
    private static final long FAMINE_COOLDOWN_TICKS      = 1800;  // 90s

    /**
     * Converts ticks to whole seconds, truncating, and clamps negatives to zero: 1500 ticks is 75
     * s, shown as "1m 15s", and 150 ticks shows as "7s".
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0, ticks) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;

        if (minutes > 0) {
            return minutes + "m " + seconds + "s";
        }
        return seconds + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();

        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }

        long lastUse   = WorshipData.getCooldown(player, key);
        // Remaining time counts from the stored last-use tick: with a 300-tick cooldown, last use
        // at 1000 and now at 1150, 150 ticks remain, shown as "7s".
        long remaining = cooldownTicks - (now - lastUse);

        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"),
                true);

        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (!WorshipData.isApostle(player, GOD_KEY)) {
            player.m_5661_(
                    Component.m_237113_("Only Demeter's Apostle may call upon this power."), true);
            return false;
        }
        return true;
    }

    // ════════════════════════════════════════════════════
    //  WILD GROWTH  —  15s cooldown
    // ════════════════════════════════════════════════════
    public static void wildGrowth(ServerPlayer player) {
        // The Apostle check runs first, so a non-Apostle gets that message rather than a cooldown
        // message.
        if (!isApostle(player)) return;

        // Keys join the ability and the god, as in "wildgrowth_demeter", so each ability keeps its
        // own cooldown.
        String cooldownKey = "wildgrowth_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, WILD_GROWTH_COOLDOWN_TICKS, "Wild Growth")) return;

        // The cooldown is stamped before the manager is called, so it counts from this call.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        WildGrowthManager.cast(player);
    }

    // ════════════════════════════════════════════════════
    //  THORNSKIN  —  15s cooldown
    // ════════════════════════════════════════════════════
    public static void thornskin(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "thornskin_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, THORNSKIN_COOLDOWN_TICKS, "Thornskin")) return;

        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        ThornskinManager.activate(player);
    }

    // ════════════════════════════════════════════════════
    //  FAMINE  —  90s cooldown
    // ════════════════════════════════════════════════════
    public static void famine(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "famine_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, FAMINE_COOLDOWN_TICKS, "Famine")) return;

        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        FamineManager.cast(player);
    }
}
