/*
 * Server-side entry points for the three Artemis abilities. Each public method first requires the
 * player to be Artemis's Apostle, then checks a per-ability cooldown stored through WorshipData
 * under a key made of the ability name plus the god key, and on success hands off to that
 * ability's manager. Hunter's Mark and Trapper's Snare stamp the cooldown with the current tick
 * before delegating. Moon's Wrath instead toggles between arming and disarming, and only reads its
 * cooldown here.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ArtemisAbilities {

    private static final String GOD_KEY = "artemis";

    /**
     * Cooldowns are counted in ticks at 20 per second, so 16 * 20 = 320 ticks.
     */
    private static final long HUNTER_MARK_COOLDOWN_TICKS = 16 * 20; // 16 s

    private static final long TRAPPERS_SNARE_COOLDOWN_TICKS = 21 * 20; // 21 s

    public static final long MOONS_WRATH_COOLDOWN_TICKS = 30 * 20; // 30 s

    // ============================================================
    // Helpers
    // ============================================================

    private static String formatTicks(long ticks) {
        // Negative input is clamped to zero and ticks are floored to whole seconds. For example,
        // 1500 ticks gives 75 s, shown as "1m 15s", and 320 ticks gives "16s".
        long totalSeconds = Math.max(0, ticks) / 20;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes > 0)
            return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now))
            return true;
        // Ticks left are the cooldown minus the time since the stored stamp. With a 320-tick
        // cooldown, a stamp of 1000 and now at 1100, 220 ticks remain, shown as "11s".
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    /** Only the Apostle of Artemis may cast these abilities. */
    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY))
            return true;
        player.m_5661_(
                Component.m_237113_("Only Artemis's Apostle may call upon this power."), true);
        return false;
    }

    // ============================================================
    // Hunter's Mark
    // ============================================================

    public static void hunterMark(ServerPlayer player) {
        if (!isApostle(player))
            return;
        String cooldownKey = "huntermark_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, HUNTER_MARK_COOLDOWN_TICKS, "Hunter's Mark"))
            return;
        // The stamp is written only after both checks pass, so a refused cast never restarts the
        // timer.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        HunterMarkManager.mark(player);
    }

    // ============================================================
    // Trapper's Snare
    // ============================================================

    public static void trappersSnare(ServerPlayer player) {
        if (!isApostle(player))
            return;
        String cooldownKey = "trapperssnare_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, TRAPPERS_SNARE_COOLDOWN_TICKS, "Trapper's Snare"))
            return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        TrappersSnareManager.start(player);
    }

    // ============================================================
    // Moon's Wrath
    // ============================================================

    public static void moonsWrath(ServerPlayer player) {
        if (!isApostle(player))
            return;

        // Already charging → show message, do nothing else
        if (MoonsWrathManager.isCharging(player)) {
            player.m_5661_(
                    Component.m_237113_("Moon's Wrath is already charging - loose your arrow to release it."), true);
            return;
        }

        // Armed and waiting → cancel
        if (MoonsWrathManager.isArmed(player)) {
            MoonsWrathManager.disarm(player);
            return;
        }

        // Cooldown check before arming
        String cooldownKey = "moonswrath_" + GOD_KEY;
        // This is reached only when Moon's Wrath is neither charging nor armed, so a charge in
        // progress or a cancel never shows the cooldown message.
        if (!checkCooldown(player, cooldownKey, MOONS_WRATH_COOLDOWN_TICKS, "Moon's Wrath"))
            return;

        // Arming writes no cooldown stamp in this method.
        MoonsWrathManager.arm(player);
    }
}
