/*
 * Entry points for Ares's three abilities. Each one checks that the player is Ares's Apostle, then
 * that its own cooldown key has elapsed in WorshipData. It then stamps that key with the current
 * tick and hands off to RendManager, ChallengeManager or AristeiaManager. If a check fails, the
 * player gets a message and the call stops.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AresAbilities {

    private static final String GOD_KEY = "ares";

    private static final long REND_COOLDOWN_TICKS = 20 * 5;          // 5s
    private static final long CHALLENGE_COOLDOWN_TICKS = 20 * 20;    // 20s
    private static final long ARISTEIA_COOLDOWN_TICKS = 20 * 90;     // 90s

    /**
     * Converts ticks to whole seconds by truncating division, with negatives clamped to zero. For
     * example, 1300 ticks is 65 seconds and prints "1m 5s", while 39 ticks prints "1s".
     */
    private static String formatTicks(long ticks) {
        long secs = Math.max(0L, ticks) / 20L;
        long mins = secs / 60L;
        long rem = secs % 60L;
        if (mins > 0L) return mins + "m " + rem + "s";
        return rem + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String displayName) {
        long now = player.m_9236_().m_46467_();

        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) {
            return true;
        }

        // Remaining time comes from the stored start stamp. With the 1800-tick Aristeia cooldown
        // and 600 ticks elapsed, 1200 ticks remain and show as "1m 0s".
        long last = WorshipData.getCooldown(player, key);
        long elapsed = now - last;
        long remaining = cooldownTicks - elapsed;

        player.m_5661_(Component.m_237113_(displayName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;

        player.m_5661_(Component.m_237113_("Only Ares's Apostle may call upon this power."), true);
        return false;
    }

    public static void rend(ServerPlayer player) {
        // The apostle check comes before the cooldown check, so a non-apostle sees only the
        // apostle message and no cooldown is read or stamped.
        if (!isApostle(player)) return;

        String cd = "rend_ares";
        if (!checkCooldown(player, cd, REND_COOLDOWN_TICKS, "Rend")) return;

        WorshipData.setCooldown(player, cd, player.m_9236_().m_46467_());
        RendManager.prime(player);
    }

    public static void challenge(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cd = "challenge_ares";
        if (!checkCooldown(player, cd, CHALLENGE_COOLDOWN_TICKS, "Challenge")) return;

        WorshipData.setCooldown(player, cd, player.m_9236_().m_46467_());
        ChallengeManager.start(player);
    }

    public static void aristeia(ServerPlayer player) {
        if (!isApostle(player)) return;

        String cd = "aristeia_ares";
        if (!checkCooldown(player, cd, ARISTEIA_COOLDOWN_TICKS, "Aristeia")) return;

        WorshipData.setCooldown(player, cd, player.m_9236_().m_46467_());
        // Only Aristeia passes its cooldown key and length on to its manager.
        AristeiaManager.start(player, cd, ARISTEIA_COOLDOWN_TICKS);
    }
}
