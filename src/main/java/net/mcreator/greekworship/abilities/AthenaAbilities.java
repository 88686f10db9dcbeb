/*
 * Server-side entry points for Athena's abilities, each gated on the caller being Athena's
 * Apostle. Parrying Stance and Gorgon's Gaze share one flow: check a WorshipData cooldown keyed by
 * ability name plus god key, stamp the current tick, then delegate to the ability's manager.
 * Borrowed Face runs in two steps instead: borrowedFace either ends a live disguise or opens a
 * name-entry screen, and confirmBorrowedFace then casts with the typed name. Borrowed Face's
 * cooldown is kept by BorrowedFaceManager rather than WorshipData.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AthenaAbilities {

    private static final String GOD_KEY = "athena";

    private static final long PARRYING_STANCE_COOLDOWN_TICKS = 10 * 20; // 10 s

    /**
     * 100 * 20 = 2000 ticks, which formatTicks shows as "1m 40s" while the full cooldown remains.
     */
    private static final long GORGONS_GAZE_COOLDOWN_TICKS = 100 * 20; // 100 s

    // ============================================================
    // Helpers
    // ============================================================

    private static String formatTicks(long ticks) {
        long totalSeconds = Math.max(0, ticks) / 20;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        // Only whole seconds are shown, so 1999 ticks floors to 99 s and prints "1m 39s".
        if (minutes > 0) return minutes + "m " + seconds + "s";
        return seconds + "s";
    }

    private static boolean checkCooldown(ServerPlayer player, String key, long cooldownTicks, String abilityName) {
        long now = player.m_9236_().m_46467_();
        if (WorshipData.isCooldownReady(player, key, cooldownTicks, now)) return true;
        long remaining = cooldownTicks - (now - WorshipData.getCooldown(player, key));
        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"), true);
        return false;
    }

    /** Only the Apostle of Athena may cast these abilities. */
    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Athena's Apostle may call upon this power."), true);
        return false;
    }

    // ============================================================
    // Parrying Stance
    // ============================================================

    public static void parryingStance(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "parryingstance_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, PARRYING_STANCE_COOLDOWN_TICKS, "Parrying Stance")) return;
        // The stamp is written only after both guards pass, so refused casts leave the old timer
        // running.
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        ParryingStanceManager.cast(player);
    }

    // ============================================================
    // Borrowed Face
    // ============================================================

    /** Ends an active disguise, or opens the Borrowed Face screen. */
    public static void borrowedFace(ServerPlayer player) {
        if (!isApostle(player)) return;

        // If already disguised, using the ability again ends the disguise (acts as toggle)
        if (BorrowedFaceManager.isDisguised(player)) {
            BorrowedFaceManager.end(player);
            return;
        }

        // Otherwise, check cooldown and open the screen
        if (BorrowedFaceManager.isOnCooldown(player)) {
            long remaining = BorrowedFaceManager.getRemainingCooldownTicks(player);
            player.m_5661_(
                    Component.m_237113_("Borrowed Face is on cooldown. (" + formatTicks(remaining) + " left)"), true);
            return;
        }

        BorrowedFaceManager.openScreen(player);
    }

    /**
     * Casts Borrowed Face with the name the player typed.
     */
    public static void confirmBorrowedFace(ServerPlayer player, String typedName) {
        if (!isApostle(player)) return;

        // The checks are repeated at confirm time instead of relying on the ones made when the
        // screen opened. A player who is already disguised gets no message here, unlike the
        // cooldown case.
        if (BorrowedFaceManager.isDisguised(player)) return;
        if (BorrowedFaceManager.isOnCooldown(player)) {
            long remaining = BorrowedFaceManager.getRemainingCooldownTicks(player);
            player.m_5661_(
                    Component.m_237113_("Borrowed Face is on cooldown. (" + formatTicks(remaining) + " left)"), true);
            return;
        }

        // No cooldown is stamped in this class; the checks above read the manager's own cooldown.
        BorrowedFaceManager.cast(player, typedName);
    }

    // ============================================================
    // Gorgon's Gaze
    // ============================================================

    public static void gorgonsGaze(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "gorgonsgaze_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, GORGONS_GAZE_COOLDOWN_TICKS, "Gorgon's Gaze")) return;
        WorshipData.setCooldown(player, cooldownKey, player.m_9236_().m_46467_());
        GorgonsGazeManager.cast(player);
    }
}
