/*
 * Checks temple quests by praying at a Zeus shrine in a fresh world, restarting between prayers,
 * until a task of the wanted kind comes up, and finishing any other task along the way. The quest
 * helper returns the world folder and the output of the prayer that gave the task; finish builds
 * the script lines that complete a task of a given kind; and hud pulls the last quest line drawn
 * by a render. Progress is then driven by scripted actions and read from the HUD text. Mining
 * tasks use their own row of blocks for each number n, so that repeated tasks never find their
 * blocks already broken.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/**
 * W8-W9: temple quests and their HUD, then the quest rules. A prayer gives a quest by chance (30%),
 * so, as a player would, Steve prays at a Zeus shrine once per cooldown (quitting and coming back in
 * between) until Zeus gives the kind of task wanted; tasks of other kinds are finished on the way.
 */
class QuestTest {
    /**
     * Groups: 1 the kind, 2 the progress, 3 the target, 4 and 5 the x and y where the text is
     * drawn.
     */
    private static final Pattern HUD = Pattern.compile("text: \"Quest: ([^:]+): (\\d+) / (\\d+)[^\"]*\" at (\\d+),(\\d+)");

    /** The last quest line the HUD drew in this output: kind, progress, target, x, y (null if none). */
    private static MatchResult hud(String out) {
        Matcher m = HUD.matcher(out);
        MatchResult last = null;
        while (m.find()) last = m.toMatchResult();
        return last;
    }

    /** Lines that finish a task of that kind (the n-th finished in this world mines its own row). */
    private static String[] finish(String kind, int n) {
        List<String> lines = new ArrayList<>();
        switch (kind) {
            case "Slay hostile mobs" -> {
                for (int i = 1; i <= 10; i++) {
                    // The i-th zombie spawned in the run is named zombie i and is killed by Steve,
                    // which makes ten kills.
                    lines.add("spawn zombie 6 64 6");
                    lines.add("hurt zombie" + i + " 100 by Steve");
                }
            }
            case "Mine blocks" -> {
                // Breaks 30 blocks at y 63 along x 8 + n, from z 0 to 29.
                for (int i = 0; i < 30; i++) lines.add("break " + (8 + n) + " 63 " + i);
            }
            // Travels 500 blocks out and back, one tick at each end.
            case "Travel" -> lines.addAll(List.of("tp 500.5 64 0.5", "tick", "tp 0.5 64 0.5", "tick"));
            // 6000 ticks is 300 seconds, enough for a survive task.
            default -> lines.add("tick 6000");
        }
        return lines.toArray(new String[0]);
    }

    private record Quest(File world, String offer) {
    }

    /** A world where Zeus has just given Steve a task of that kind ("" for any); offer is that prayer's output. */
    private static Quest quest(String kind) throws Exception {
        File world = Game.newWorld();
        String out = Game.playIn(world, "setblock 2 64 0 greekworship:divine_shrine", "use 2 64 0", "status", "render");
        for (int i = 0; i < 400; i++) {
            if (out.contains("Zeus has given you a task...")) {
                String given = hud(out).group(1);
                // startsWith("") is true, so an empty kind accepts the first task given.
                if (given.startsWith(kind)) return new Quest(world, out);
                // Passes i as the row number, so that each mining task completed here breaks a
                // fresh row.
                Game.playIn(world, finish(given, i));
            }
            // Waits 3600 ticks, one prayer cooldown, then prays again in a new run of the same
            // world.
            out = Game.playIn(world, "tick 3600", "use 2 64 0", "status", "render");
        }
        // fail always throws; the return only satisfies the return type.
        return fail("Zeus gave no '" + kind + "' task in 400 prayers");
    }

    @Test
    void w8PrayerMayGiveATaskThatPaysTenDevotionWhenDone() throws Exception {
        Quest q = quest("");
        assertTrue(q.offer.contains("[Steve chat] Zeus has given you a task...\n"), q.offer);
        assertTrue(q.offer.contains("effects: Blindness (20 ticks)"), q.offer);
        assertEquals("0", hud(q.offer).group(2), q.offer);
        // Takes the devotion total printed by the offering prayer, to compare with the total after
        // the reward.
        int devotion = Integer.parseInt(q.offer.replaceAll("(?s).*devotion\\. \\((\\d+) total\\).*", "$1"));
        // Row 400 is beyond any row used by quest(), whose rows run from 0 to 399.
        String out = Game.playIn(q.world, Game.lines(finish(hud(q.offer).group(1), 400),
                new String[] {"render", "/greekworship leaderboard zeus"}));
        assertTrue(out.contains("[Steve chat] Quest complete! Zeus grants you 10 devotion.\n"), out);
        assertTrue(out.contains("1. Steve - " + (devotion + 10)), out);
        assertFalse(out.contains("Quest: "), out); // the quest is cleared on the client too
    }

    @Test
    void w9HudShowsQuestProgressTopRightAndKTogglesIt() throws Exception {
        Quest q = quest("Mine blocks");
        // Blocks at x 5 lie outside the finish rows, so the count is exactly 3; the two K presses
        // hide the HUD and then show it again.
        String out = Game.playIn(q.world, "break 5 63 0", "break 5 63 1", "break 5 63 2", "status", "render", "press K",
                "tick", "status", "render", "press K", "tick", "status", "render");
        // Each status output begins with "Steve pos", so frames 1 to 3 each hold one status and
        // its render.
        String[] frames = out.split("\nSteve pos ");
        assertEquals(4, frames.length, out);
        MatchResult shown = hud(frames[1]);
        assertEquals("Mine blocks: 3 / 30", shown.group(1) + ": " + shown.group(2) + " / " + shown.group(3));
        assertEquals("10", shown.group(5));
        // The x is over 100 because the text is right-aligned, and the y of 10 places it at the
        // top.
        assertTrue(Integer.parseInt(shown.group(4)) > 100, out); // right-aligned on the window
        assertFalse(frames[2].contains("Quest: "), out);
        assertTrue(frames[3].contains("Quest: Mine blocks: 3 / 30"), out);
    }

    @Test
    void questCountsOnlyWhatItsKindAsksAndEndsWithAReward() throws Exception {
        // Only hostile mobs killed by the player count.
        Quest kill = quest("Slay hostile mobs");
        // The cow is not hostile and the zombie is not killed by Steve, so only the skeleton
        // counts.
        String out = Game.playIn(kill.world, "spawn cow 3 64 3", "hurt cow1 100 by Steve", "spawn zombie 3 64 4",
                "hurt zombie1 100", "spawn skeleton 3 64 5", "hurt skeleton1 100 by Steve", "render");
        assertEquals("1", hud(out).group(2), out);

        // Travel counts horizontal distance only, and the way back to the spawn on a respawn is none.
        Quest travel = quest("Travel");
        // Rising 56 blocks and coming back counts 0; moving 30 along x and 40 along z counts
        // hypot(30, 40) = 50; the respawn move counts nothing.
        out = Game.playIn(travel.world, "tp 0.5 120 0.5", "tick", "tp 0.5 64 0.5", "tick", "tp 30.5 64 40.5", "tick",
                "hurt Steve 100", "tick", "render");
        assertEquals("50", hud(out).group(2), out);

        // Surviving counts ticks, shown in seconds; dying starts it again.
        Quest survive = quest("Survive without dying");
        // 100 ticks shows 5 sec; death resets it to 0; 5999 ticks shows 299; the next tick reaches
        // 6000 ticks, 300 sec, and completes the quest.
        out = Game.playIn(survive.world, "tick 100", "render", "hurt Steve 100", "render", "tick 5999", "render", "tick");
        assertTrue(out.contains("text: \"Quest: Survive without dying: 5 / 300 sec\""), out);
        assertTrue(out.split("Steve died")[1].contains("Quest: Survive without dying: 0 / 300 sec\""), out);
        assertTrue(out.contains("Survive without dying: 299 / 300 sec\"") && out.endsWith("Zeus grants you 10 devotion.\n"), out);
    }

    @Test
    void questFinishedAfterAGodSwitchPaysNothing() throws Exception {
        Quest q = quest("");
        String kind = hud(q.offer).group(1);
        // After the cooldown, a second shrine is dedicated with a sneaking use and then used,
        // which moves Steve's worship to Poseidon.
        Game.playIn(q.world, "tick 3600", "setblock 4 64 0 greekworship:divine_shrine", "sneak on", "use 4 64 0", "sneak off",
                "use 4 64 0", "use 4 64 0");
        String out = Game.playIn(q.world, Game.lines(finish(kind, 400), new String[] {"/greekworship leaderboard poseidon"}));
        assertTrue(out.contains("[Steve chat] Quest complete, but you no longer worship that god - no reward.\n"), out);
        // Steve's Poseidon devotion stays at 5, so finishing the Zeus task added nothing to it.
        assertTrue(out.contains("[Steve chat] 1. Steve - 5\n"), out);
    }
}
