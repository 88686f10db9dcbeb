package net.mcreator.greekworship.worship;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * A shrine moves one way. Shift-clicks cycle the preview, a plain click dedicates it, and later
 * plain clicks pray to that god.
 */
public class ShrineManager {

    // cooldown: 1 prayer per 3600 ticks (3 minutes) per god
    private static final long PRAYER_COOLDOWN_TICKS = 3600L;
    private static final double DEVOTION_PER_PRAYER = 5.0;

    // how many ticks the player has to confirm a switch (~30 seconds)
    private static final long SWITCH_CONFIRM_WINDOW_TICKS = 600L;

    public static void onShrineInteract(ServerPlayer player, BlockPos pos) {
        ShrineData shrineData = ShrineData.get((ServerLevel) player.m_9236_());
        ShrineData.ShrineEntry entry = shrineData.getEntry(pos);

        boolean committed = !entry.committedGod.isEmpty();

        // Sneaking on a dedicated shrine only reports its god; this path never changes a
        // dedication.
        if (player.m_6144_()) {
            if (committed) {
                player.m_5661_(
                        Component.m_237113_("This shrine is already dedicated to "
                                + capitalize(entry.committedGod) + "."), true);
                return;
            }
            cyclePreview(player, pos, shrineData, entry);
            return;
        }

        // normal click
        if (committed) {
            prayToGod(player, entry.committedGod);
        } else {
            commitShrine(player, pos, shrineData, entry);
        }
    }

    // shift-click on an uncommitted shrine - step forward through Gods.ALL
    private static void cyclePreview(ServerPlayer player, BlockPos pos,
                                     ShrineData shrineData, ShrineData.ShrineEntry entry) {
        // Wraps to 0 after the last god. From a new entry the first shift-click shows index 1, so
        // index 0 is chosen only by dedicating without cycling or after a full loop.
        int next = (entry.previewIndex + 1) % Gods.ALL.length;
        shrineData.setPreviewIndex(pos, next);

        String previewGod = Gods.ALL[next];
        player.m_5661_(
                Component.m_237113_("Previewing " + capitalize(previewGod)
                        + " - right-click to dedicate this shrine."), true);

        player.m_9236_().m_5594_(null, pos,
                SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 1.2f);
    }

    // normal right-click on an uncommitted shrine - lock the preview in
    private static void commitShrine(ServerPlayer player, BlockPos pos,
                                     ShrineData shrineData, ShrineData.ShrineEntry entry) {
        // Dedicating also counts as a prayer through attemptWorship, and it skips the cooldown
        // check in prayToGod.
        String chosenGod = Gods.ALL[entry.previewIndex];
        shrineData.setCommittedGod(pos, chosenGod);

        player.m_5661_(
                Component.m_237113_("This shrine is now dedicated to "
                        + capitalize(chosenGod) + "!"), false);

        player.m_9236_().m_5594_(null, pos,
                SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.0f);

        attemptWorship(player, chosenGod);
    }

    private static void prayToGod(ServerPlayer player, String god) {
        long now = player.m_9236_().m_46467_();

        // The cooldown key is per god, so each god has its own timer.
        if (!WorshipData.isCooldownReady(player, "shrine_" + god, PRAYER_COOLDOWN_TICKS, now)) {
            long last = WorshipData.getCooldown(player, "shrine_" + god);
            // E.g. last prayer at tick 1000 and now at 2200: 3600 - 1200 = 2400 ticks left, shown
            // as "2m 0s".
            long remaining = PRAYER_COOLDOWN_TICKS - (now - last);
            player.m_5661_(
                    Component.m_237113_(capitalize(god) + " is not yet ready to hear you again. ("
                            + formatTicks(remaining) + " left)"), true);
            return;
        }

        attemptWorship(player, god);
    }

    private static String formatTicks(long ticks) {
        // Negative values clamp to 0, and partial seconds are dropped, so 19 ticks shows "0s".
        long seconds = Math.max(0, ticks) / 20L;
        long mins = seconds / 60L;
        long secs = seconds % 60L;
        if (mins > 0) return mins + "m " + secs + "s";
        return secs + "s";
    }

    private static void attemptWorship(ServerPlayer player, String god) {
        String currentGod = WorshipData.getCurrentGod(player);
        long now = player.m_9236_().m_46467_();

        if (!currentGod.isEmpty() && !currentGod.equals(god)) {
            // player already worships a different god - require a second prayer to the new god
            String pendingGod = WorshipData.getPendingSwitchGod(player);
            long   pendingTime = WorshipData.getPendingSwitchTime(player);
            // A confirmation counts only within 600 ticks of the warning; a later prayer starts a
            // new warning.
            boolean pendingExpired = (now - pendingTime) > SWITCH_CONFIRM_WINDOW_TICKS;

            // Praying to yet another god replaces the pending one. Confirming needs a second
            // prayer to the same new god inside the window.
            if (!god.equals(pendingGod) || pendingExpired) {
                // first prayer to the new god - give a warning and wait for confirmation
                WorshipData.setPendingSwitchGod(player, god);
                WorshipData.setPendingSwitchTime(player, now);
                player.m_5661_(
                        Component.m_237113_("You already worship " + capitalize(currentGod)
                                + "! Praying to " + capitalize(god)
                                + " again will abandon that devotion and reset your progress.")
                                .m_130940_(ChatFormatting.GOLD), false);
                // Returning before grantDevotion sets no cooldown, so the confirming prayer is not
                // blocked by one.
                return;
            }

            // confirmed - rip out all state from the old god
            WorshipData.setDevotion(player, currentGod, 0);
            WorshipData.setApostle(player, currentGod, false);
            WorshipData.setCurrentGod(player, god);
            WorshipData.setPendingSwitchGod(player, "");

            player.m_5661_(
                    Component.m_237113_("You abandon " + capitalize(currentGod)
                            + " and turn to " + capitalize(god)
                            + ". Your former devotion is lost.")
                            .m_130940_(ChatFormatting.RED), false);

            // fall through to the normal grant path for the new god
            // (the local currentGod still holds the old god, so the check below is skipped)
        }

        // first time worshiping anyone - set the god
        if (currentGod.isEmpty()) {
            WorshipData.setCurrentGod(player, god);
        }

        grantDevotion(player, god);
    }

    /**
     * Each grant adds 5 devotion; e.g. three accepted prayers show "15 total".
     */
    private static void grantDevotion(ServerPlayer player, String god) {
        long now = player.m_9236_().m_46467_();

        WorshipData.addDevotion(player, god, DEVOTION_PER_PRAYER);
        // The cooldown is stamped here, so dedication prayers start the timer too.
        WorshipData.setCooldown(player, "shrine_" + god, now);

        double total = WorshipData.getDevotion(player, god);
        player.m_5661_(
                Component.m_237113_(capitalize(god) + " acknowledges your devotion. ("
                        + (int) total + " total)"), true);

        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12277_, SoundSource.PLAYERS, 0.8f, 1.0f);

        // 30% quest roll - safe to call every prayer, maybeAssignQuest checks for
        // an active quest and bails immediately if one already exists
        QuestManager.maybeAssignQuest(player, god);
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
