/*
 * Gates Apollo's three Apostle abilities with the same sequence used elsewhere. Each checks
 * Apostle status, checks its own cooldown, stamps the level time under a per-ability key, then
 * delegates to a manager. Foretell goes to ApolloForetellManager.activate and Radiant Verdict to
 * RadiantVerdictManager.cast. Written Fate goes to WrittenFateManager.start, which also receives
 * its cooldown key and length.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ApolloAbilities {

    private static final String GOD_KEY = "apollo";

    // ── Foretell: 25s ─────────────────────────────────────────────────────────
    private static final long FORETELL_COOLDOWN_TICKS = 500;

    // ── Radiant Verdict: 15s ──────────────────────────────────────────────────
    private static final long RADIANT_VERDICT_COOLDOWN_TICKS = 300;

    // ── Written Fate: 90s ─────────────────────────────────────────────────────
    private static final long WRITTEN_FATE_COOLDOWN_TICKS = 1800;

    /**
     * Rounds down to whole seconds. For example, 500 ticks becomes "25s" and 1800 ticks becomes
     * "1m 30s". Negative input shows as "0s".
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
        // For example, Foretell's 500-tick cooldown with 120 ticks elapsed leaves 380 ticks,
        // displayed as "19s".
        long remaining = cooldownTicks - (now - last);

        player.m_5661_(
                Component.m_237113_(abilityName + " is on cooldown. (" + formatTicks(remaining) + " left)"),
                true
        );
        return false;
    }

    /**
     * Every failed check also sends the player an action-bar message. Callers therefore only need
     * to return early, not report anything themselves.
     */
    private static boolean isApostle(ServerPlayer player) {
        if (WorshipData.isApostle(player, GOD_KEY)) return true;
        player.m_5661_(
                Component.m_237113_("Only Apollo's Apostle may call upon this power."),
                true
        );
        return false;
    }

    /**
     * Starts the cooldown and hands activation off to {@link ApolloForetellManager}.
     */
    public static void foretell(ServerPlayer player) {
        if (!isApostle(player)) return;
        // The key strings are what WorshipData stores stamps under. Renaming one means stamps
        // already saved under the old key are no longer read.
        String cooldownKey = "foretell_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, FORETELL_COOLDOWN_TICKS, "Foretell")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        ApolloForetellManager.activate(player);
    }

    /**
     * Starts the cooldown; the cast itself is handled by {@link RadiantVerdictManager}.
     */
    public static void radiantVerdict(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "radiant_verdict_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, RADIANT_VERDICT_COOLDOWN_TICKS, "Radiant Verdict")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        RadiantVerdictManager.cast(player);
    }

    /**
     * Starts the cooldown; {@link WrittenFateManager} runs the ability and is given
     * the cooldown key and length.
     */
    public static void writtenFate(ServerPlayer player) {
        if (!isApostle(player)) return;
        String cooldownKey = "written_fate_" + GOD_KEY;
        if (!checkCooldown(player, cooldownKey, WRITTEN_FATE_COOLDOWN_TICKS, "Written Fate")) return;

        long now = player.m_9236_().m_46467_();
        WorshipData.setCooldown(player, cooldownKey, now);

        // Unlike the other two abilities, this one passes on the key and length it just stamped,
        // so the manager works with that same cooldown entry.
        WrittenFateManager.start(player, cooldownKey, WRITTEN_FATE_COOLDOWN_TICKS);
    }
}
