/*
 * Gates Aphrodite's three Apostle abilities. Each one checks Apostle status, then its own
 * cooldown, then stamps the level time as the cooldown start and hands off to a manager class that
 * performs the effect. Cooldown keys join the ability and the god, e.g. "heartbreak_aphrodite".
 * Total Devotion adds a sneaking branch that skips both the cooldown check and the stamp.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AphroditeAbilities {

    private static final String GOD_KEY = "aphrodite";

    // 12s
    private static final long LOVERS_WHISPER_COOLDOWN_TICKS = 240;
    // 12s
    private static final long HEARTBREAK_COOLDOWN_TICKS = 240;
    // 90s
    private static final long TOTAL_DEVOTION_COOLDOWN_TICKS = 1800;

    /**
     * Converts ticks to whole seconds at 20 per second, rounding down, and treats negative input
     * as zero. For example, 1810 ticks is 90s, shown as "1m 30s", and 239 ticks is 11s, shown as
     * "11s".
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0, ticks) / 20L;
        long m = totalSeconds / 60L;
        long s = totalSeconds % 60L;
        return m > 0 ? (m + "m " + s + "s") : (s + "s");
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) return true;

        long last = WorshipData.getCooldown(player, key);
        // The cooldown length minus the elapsed ticks. For example, with a cooldown of 240, last
        // 1000 and now 1100, 140 ticks remain, shown as "7s".
        long remaining = cooldownTicks - (now - last);

        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"),
                true
        );
        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Aphrodite's Apostle may call upon this power."),
                true
        );
        return false;
    }

    public static void loversWhisper(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "loverswhisper_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, LOVERS_WHISPER_COOLDOWN_TICKS, "Lover's Whisper")) return;

        long now = player.m_9236_().m_46467_();
        // The stamp is written before the hand-off, so the cooldown is already running while the
        // manager executes.
        WorshipData.setCooldown(player, cooldownKey, now);

        // Whole execution lives in LoversWhisperManager — ability just hands off.
        LoversWhisperManager.cast(player);
    }

    public static void heartbreak(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "heartbreak_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, HEARTBREAK_COOLDOWN_TICKS, "Heartbreak")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        HeartbreakManager.cast(player);
    }

    /**
     * While sneaking, the press goes to target selection and skips the cooldown;
     * otherwise the cooldown is checked and the ability is cast.
     */
    public static void totalDevotion(ServerPlayer player) {
        if (!isApostle(player)) return;

        if (player.m_6144_()) {
            // A selection tap neither checks nor stamps the cooldown, so it can be repeated freely
            // during the 90s wait.
            TotalDevotionManager.handleSelectionTap(player);
            return;
        }

        String cooldownKey = "totaldevotion_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, TOTAL_DEVOTION_COOLDOWN_TICKS, "Total Devotion")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        TotalDevotionManager.cast(player);
    }
}
