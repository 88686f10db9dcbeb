/*
 * Checks the Apostle election, which runs every 200 server ticks, by scripting devotion changes
 * and ticks and then reading the chat lines. The first test places the first election exactly
 * after a say marker, so that the text before and after it shows when the title is first given. A
 * world folder reused across Game.playIn calls lets a player be absent during an election and
 * return for a later one. Ties, updated scores without a new message, and dropping below 150 are
 * traced through a single script and compared line by line.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** W10: the Apostle election every 200 server ticks, then its tie and revocation rules. */
class ApostleTest {
    @Test
    void w10MostDevotedPlayerWithAtLeast150BecomesApostleAndLosesItWhenOvertaken() throws Exception {
        // Alex's 149 is one short of qualifying, so only Steve wins at tick 200; the say lands at
        // tick 199, just before it; Alex's later +11 makes 160, which overtakes Steve's 150 at the
        // next election.
        String out = Game.play("join Alex", "as Steve", "/greekworship give Alex zeus 149", "/greekworship give Steve zeus 150",
                "tick 199", "say first check", "tick", "/greekworship give Alex zeus 11", "tick 200", "press G", "tick",
                "/greekworship leaderboard zeus");
        // Splits the output at the marker: no Apostle message may come before it, and the first
        // one must come right after it.
        int check = out.indexOf("first check");
        assertFalse(out.substring(0, check).contains("Apostle of"), out);
        assertTrue(out.substring(check).startsWith("first check\n[Alex chat] <Steve> first check\n"
                + "[Steve chat] You have become the Apostle of Zeus!"), out);
        assertTrue(out.contains("[Alex chat] You have become the Apostle of Zeus!"), out);
        // After losing the title, Steve's G press gives no Zeus refusal text at all.
        assertFalse(out.contains("No target in sight."), out); // Steve's Zeus powers are gone
        assertTrue(out.contains("[Steve chat] 1. Alex - 160 [APOSTLE]\n[Steve chat] 2. Steve - 150\n"
                + "[Steve chat] All-time recorded Apostle: Alex (160)"), out);
    }

    @Test
    void anApostleOvertakenWhileOfflineLosesTheFlagAfterComingBack() throws Exception {
        // Each playIn on the same folder is one server run; in the second run Alex is not online
        // until "join Alex".
        File world = Game.newWorld();
        Game.playIn(world, "join Alex", "as Steve", "/greekworship give Alex zeus 200", "tick 200");
        // Steve's 300 wins the election while Alex is away; Alex then rejoins with 200 and must
        // not be shown as Apostle.
        String out = Game.playIn(world, "/greekworship give Steve zeus 300", "tick 200", "join Alex", "tick 200",
                "/greekworship leaderboard zeus");
        assertTrue(out.contains("[Alex chat] 1. Steve - 300 [APOSTLE]\n[Alex chat] 2. Alex - 200\n"), out);
    }

    @Test
    void apostleTieKeepsTheEarlierPlayerAndFallingBelow150RevokesAndClearsTheRecord() throws Exception {
        // Traced: Alex 200 vs Steve 150 gives Alex; Steve 200 ties; Steve 210 leads; after −100
        // each, 110 and 100 are both below 150, so neither is flagged and the record line is gone.
        String out = Game.play("join Alex", "as Steve", "/greekworship give Alex zeus 200", "/greekworship give Steve zeus 150",
                "tick 200",                                                  // Alex alone at the top
                "/greekworship give Steve zeus 50", "tick 200",              // tie at 200: Steve logged in first
                "/greekworship give Steve zeus 10", "tick 200",              // same Apostle, new score: no new message
                "/greekworship leaderboard zeus",
                "/greekworship give Steve zeus -100", "/greekworship give Alex zeus -100", "tick 200",
                "/greekworship leaderboard zeus");
        // Keeps only Apostle messages and leaderboard rows, so the expected list also proves that
        // no extra messages were sent.
        List<String> apostleLines = out.lines().filter(l -> l.contains("Apostle") || l.contains(" - "))
                .collect(Collectors.toList());
        assertEquals(List.of(
                "[Alex chat] You have become the Apostle of Zeus!",
                "[Steve chat] You have become the Apostle of Zeus!",
                "[Steve chat] 1. Steve - 210 [APOSTLE]",
                "[Steve chat] 2. Alex - 200",
                "[Steve chat] All-time recorded Apostle: Steve (210)",
                "[Steve chat] 1. Steve - 110",
                "[Steve chat] 2. Alex - 100"), apostleLines);
    }
}
