/*
 * Exposes Dionysus's three abilities to callers holding a ServerPlayer. Each entry checks Apostle
 * status under "dionysus", then a WorshipData cooldown under an ability-specific key, records the
 * current tick as the new last use, and calls that ability's manager. A refused call tells the
 * player why and casts nothing; formatTicks and checkCooldown turn the stored tick into a readable
 * remaining time.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class DionysusAbilities {

    private static final String GOD_KEY = "dionysus";

    // ===== Cooldowns (ticks, 20 ticks = 1 second) =====
    private static final long GRAPEVINE_RESTORATION_COOLDOWN_TICKS = 300;   // 15s
    private static final long ECSTATIC_FRENZY_COOLDOWN_TICKS       = 300;   // 15s
    private static final long BACCHANALIA_COOLDOWN_TICKS           = 1800;  // 90s

    /**
     * Negative input becomes "0s", and seconds are truncated: 2399 ticks is 119 s, shown as "1m
     * 59s".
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
        // With last use at 500, now at 600 and an 1800-tick cooldown, 1700 ticks remain, shown as
        // "1m 25s".
        long remaining = cooldownTicks - (now - lastUse);

        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"),
                true);

        return false;
    }

    /**
     * Sends the refusal message itself, so callers only need to return on false.
     */
    private static boolean isApostle(ServerPlayer player) {
        if (!WorshipData.isApostle(player, GOD_KEY)) {
            player.m_5661_(
                    Component.m_237113_("Only Dionysus's Apostle may call upon this power."), true);
            return false;
        }
        return true;
    }

    // ════════════════════════════════════════════════════
    //  GRAPEVINE RESTORATION  —  15s cooldown
    // ════════════════════════════════════════════════════
    public static void grapevineRestoration(ServerPlayer player) {
        if (!isApostle(player)) return;

        // The key "grapevinerestoration_dionysus" keeps this cooldown apart from the other two
        // abilities.
        String cooldownKey = "grapevinerestoration_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, GRAPEVINE_RESTORATION_COOLDOWN_TICKS, "Grapevine Restoration")) return;

        // Recorded before the manager is called, so the cooldown starts at this tick.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        GrapevineRestorationManager.cast(player);
    }

    // ════════════════════════════════════════════════════
    //  ECSTATIC FRENZY  —  15s cooldown
    // ════════════════════════════════════════════════════
    public static void ecstaticFrenzy(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "ecstaticfrenzy_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, ECSTATIC_FRENZY_COOLDOWN_TICKS, "Ecstatic Frenzy")) return;

        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        EcstaticFrenzyManager.cast(player);
    }

    // ════════════════════════════════════════════════════
    //  BACCHANALIA  —  90s cooldown
    // ════════════════════════════════════════════════════
    public static void bacchanalia(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cooldownKey = "bacchanalia_" + GOD_KEY;
        // The same 1800-tick value feeds both the readiness test and the remaining-time message.
        if (!checkCooldown(player, cooldownKey, BACCHANALIA_COOLDOWN_TICKS, "Bacchanalia")) return;

        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        BacchanaliaManager.cast(player);
    }
}
