/*
 * Drives the game through scripted steps and checks, in order, what Steve is told about the divine
 * shrine: sneaking uses cycle the previewed god, a plain use dedicates an undedicated shrine and
 * prays, and later plain uses pray. Each test hands one script to Game.play, narrows the output
 * with told and compares the result with the expected lines, tag and all. The cooldown and switch
 * tests put their ticks right on the borders, so changing any tick step changes which message
 * appears.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** W5-W7: the divine shrine (dedication, prayer, god switch), then the prayer cooldown and switch window rules. */
class ShrineTest {
    /**
     * The shrine that every 'use 2 64 0' step targets; uses at other positions, such as 0 63 0 in
     * w5, draw no message.
     */
    private static final String SHRINE = "setblock 2 64 0 greekworship:divine_shrine";

    /** What Steve was told, in order, without the login invite and the random quest offers. */
    private static List<String> told(String out) {
        // Keeps the bar or chat tag in each line, so the tests also pin which channel each message
        // used.
        return out.lines().filter(l -> l.startsWith("[Steve ") && !l.contains("Discord") && !l.contains("given you a task"))
                .collect(Collectors.toList());
    }

    @Test
    void w5SneakCyclesPreviewUseDedicatesAndOtherBlocksDoNothing() throws Exception {
        // Both uses of 0 63 0 say nothing. The two sneaking shrine uses preview Poseidon, then
        // Hades. The plain use dedicates the shrine to Hades and prays at once for 5. Sneaking on
        // a dedicated shrine only reports its god instead of cycling.
        String out = Game.play(SHRINE, "use 0 63 0", "sneak on", "use 0 63 0", "use 2 64 0", "use 2 64 0", "sneak off",
                "use 2 64 0", "sneak on", "use 2 64 0");
        assertEquals(List.of(
                "[Steve bar] Previewing Poseidon - right-click to dedicate this shrine.",
                "[Steve bar] Previewing Hades - right-click to dedicate this shrine.",
                "[Steve chat] This shrine is now dedicated to Hades!",
                "[Steve bar] Hades acknowledges your devotion. (5 total)",
                "[Steve bar] This shrine is already dedicated to Hades."), told(out));
    }

    @Test
    void w6PrayerGivesFiveDevotionThenWaitsOutItsCooldown() throws Exception {
        // Prayers at tick 0 and tick 3600 give 5 each, making 10. At 4800 the next window opens at
        // 7200, which is 2400 ticks or 120 seconds at 20 ticks a second, printed as 2m 0s.
        String out = Game.play(SHRINE, "sneak on", "use 2 64 0", "sneak off", "use 2 64 0", "tick 3600", "use 2 64 0",
                "tick 1200", "use 2 64 0", "/greekworship leaderboard poseidon");
        assertEquals(List.of(
                "[Steve bar] Previewing Poseidon - right-click to dedicate this shrine.",
                "[Steve chat] This shrine is now dedicated to Poseidon!",
                "[Steve bar] Poseidon acknowledges your devotion. (5 total)",
                "[Steve bar] Poseidon acknowledges your devotion. (10 total)",
                "[Steve bar] Poseidon is not yet ready to hear you again. (2m 0s left)",
                "[Steve chat] === Poseidon Leaderboard (online players) ===",
                "[Steve chat] 1. Steve - 10"), told(out));
    }

    @Test
    void w7SecondPrayerToANewGodConfirmsTheSwitch() throws Exception {
        // The give makes Steve Apostle of Zeus, and tick 3600 lets the dedicating use reach the
        // switch warning instead of a cooldown message. The use 10 ticks later confirms the
        // switch, so Poseidon starts fresh at 5 while the Zeus leaderboard keeps Steve as all-time
        // Apostle at 150.
        String out = Game.play("/greekworship give Steve zeus 150", "tick 3600", SHRINE, "sneak on", "use 2 64 0", "sneak off",
                "use 2 64 0", "tick 10", "use 2 64 0", "press G", "tick", "/greekworship leaderboard zeus",
                "/greekworship leaderboard poseidon");
        assertEquals(List.of(
                "[Steve chat] Gave Steve 150.0 devotion to Zeus (now 150 total)",
                "[Steve chat] You have become the Apostle of Zeus!",
                "[Steve bar] Previewing Poseidon - right-click to dedicate this shrine.",
                "[Steve chat] This shrine is now dedicated to Poseidon!",
                "[Steve chat] You already worship Zeus! Praying to Poseidon again will abandon that devotion and reset your progress.",
                "[Steve chat] You abandon Zeus and turn to Poseidon. Your former devotion is lost.",
                "[Steve bar] Poseidon acknowledges your devotion. (5 total)",
                // no "No target in sight." from G: the Zeus Apostle flag is gone
                "[Steve chat] === Zeus Leaderboard (online players) ===",
                "[Steve chat] No online players currently worship Zeus.",
                "[Steve chat] All-time recorded Apostle: Steve (150)",
                "[Steve chat] === Poseidon Leaderboard (online players) ===",
                "[Steve chat] 1. Steve - 5"), told(out));
    }

    @Test
    void prayerCooldownEndsExactlyAfter3600Ticks() throws Exception {
        // A never-used cooldown reads as 0, so a dedicated shrine first answers at game time 3600.
        String out = Game.play(SHRINE, "use 2 64 0", "tick 3599", "use 2 64 0", "tick", "use 2 64 0", "tick 3599",
                "use 2 64 0", "tick", "use 2 64 0");
        // A random quest may finish meanwhile and add its reward, so the totals are not compared.
        List<String> told = told(out).stream().filter(l -> !l.contains("Quest complete"))
                .map(l -> l.replaceAll("\\(\\d+ total\\)", "(N total)")).collect(Collectors.toList());
        // Each wait message comes with one tick still to go, which prints as 0s, so being even a
        // single tick short refuses the prayer.
        assertEquals(List.of(
                "[Steve chat] This shrine is now dedicated to Zeus!",
                "[Steve bar] Zeus acknowledges your devotion. (N total)",
                "[Steve bar] Zeus is not yet ready to hear you again. (0s left)",
                "[Steve bar] Zeus acknowledges your devotion. (N total)",
                "[Steve bar] Zeus is not yet ready to hear you again. (0s left)",
                "[Steve bar] Zeus acknowledges your devotion. (N total)"), told, out);
    }

    @Test
    void switchIsConfirmedOnlyWithin600TicksAndOnlyForTheSameGod() throws Exception {
        String out = Game.play("/greekworship give Steve zeus 20", "tick 3600",
                SHRINE, "sneak on", "use 2 64 0", "sneak off", "use 2 64 0", // Poseidon shrine: warning at 3600
                "setblock 4 64 0 greekworship:divine_shrine", "sneak on", "use 4 64 0", "use 4 64 0", "sneak off",
                "use 4 64 0",                // Hades shrine: replaces the pending god
                "tick 300", "use 2 64 0",    // Poseidon again: a new warning at 3900
                "tick 601", "use 2 64 0",    // 601 ticks later: expired, warned again
                "tick 600", "use 2 64 0",    // exactly 600 later: confirmed
                "/greekworship leaderboard zeus");
        // Only switch-related lines are kept: previews and dedications are dropped, leaving the
        // warnings, the abandonment, the prayer and the Zeus leaderboard line.
        List<String> told = told(out).stream().filter(l -> l.contains("worship") || l.contains("abandon")
                || l.contains("acknowledges")).collect(Collectors.toList());
        String warnPoseidon = "[Steve chat] You already worship Zeus! Praying to Poseidon again will abandon that devotion"
                + " and reset your progress.";
        // The last warning at 4501 opens a window that ends at 5101, and the final use lands
        // exactly on that border.
        assertEquals(List.of(
                warnPoseidon,
                "[Steve chat] You already worship Zeus! Praying to Hades again will abandon that devotion and reset your progress.",
                warnPoseidon,
                warnPoseidon,
                "[Steve chat] You abandon Zeus and turn to Poseidon. Your former devotion is lost.",
                "[Steve bar] Poseidon acknowledges your devotion. (5 total)",
                "[Steve chat] No online players currently worship Zeus."), told);
    }
}
