/*
 * Checks Hermes's dash, slumber and flight, and what they draw, by running scripted sessions
 * through Game.play. Motion, position, health, effects and frames are read from the returned text.
 * Each script waits long enough first that its first press is off cooldown, and readings are
 * indexed by the order of status commands.
 */
package net.mcreator.greekworship.abilities.hermes_hephaestus_artemis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** Hermes's Apostle on G, H and J (jobs E1 to E4). */
class HermesTest {
    private static final String APOSTLE = "/greekworship give Steve hermes 150";

    @Test
    void e1WingtipDashLaunchesAlongTheLookPushesWhatIsNearThePathAndSparesTheFall() throws Exception {
        // With a level look along +z, the dash passes a cow 0.7 off the path and meets a stone at
        // z 3. The second G press checks the cooldown. Then come two 10-block falls from y 74: the
        // first with a dash inside the grace, the second 30 ticks later without one.
        String out = Game.play(APOSTLE, "tick 200", "look 0 0", "spawn cow 1.2 64 5", "setblock 0 64 3 stone",
                "press G", "tick", "status", "status cow1", "tick", "status", "press G", "tick",
                "tick 80", "tp 0.5 74 0.5", "press G", "tick", "tick 30", "status",
                "tp 0.5 74 0.5", "tick 30", "status");
        // The whole 2.4 of the launch goes along +z because the look is level.
        assertArrayEquals(new double[] {0.0, 0.0, 2.4}, Out.vector(out, "Steve", "motion").get(0), 1e-3, out);
        // The cow 0.7 to the side of the path (1.14 from it) is pushed sideways 1.1 x 0.7/1.14 and up 0.25.
        assertArrayEquals(new double[] {0.675, 0.172, 0.0}, Out.vector(out, "cow1", "motion").get(0), 1e-3, out);
        // The Apostle's +0.4 step height carries the dash up onto the block in the way.
        assertArrayEquals(new double[] {0.5, 65.0, 2.9}, Out.vector(out, "Steve", "pos").get(1), 1e-2, out);
        assertTrue(out.contains("[Steve bar] Wingtip Dash is on cooldown. (3s left)"), out);
        // A 10-block fall within the 40-tick grace costs nothing; the same fall without a dash costs 7.
        assertEquals(20.0, Out.health(out, "Steve").get(2), 1e-6, out);
        // A plain 10-block fall loses its first 3 blocks free, which leaves the 7.
        assertEquals(13.0, Out.health(out, "Steve").get(3), 1e-6, out);
    }

    @Test
    void e2CaduceusSlumberDebuffsWhatLivesWithinFiveAndAHalf() throws Exception {
        // The zombie at x 3.5 is inside the radius and the cow at z 8 is outside it; the second H
        // press checks the cooldown.
        String out = Game.play(APOSTLE, "tick 240", "spawn zombie 3.5 64 0.5", "spawn cow 0.5 64 8",
                "press H", "tick", "status zombie1", "status cow1", "press H", "tick");
        assertTrue(Out.status(out, "zombie1", 0).contains(
                "effects: Slowness III (60 ticks), Mining Fatigue (60 ticks), Blindness (60 ticks), Weakness II (60 ticks)"), out);
        assertTrue(Out.status(out, "cow1", 0).contains("effects: none"), out);
        assertTrue(out.contains("[Steve bar] Caduceus Slumber is on cooldown. (11s left)"), out);
    }

    @Test
    void e3HermesFlightBurstsAtLaunchSlicesOnTheWayAndBurstsOnLanding() throws Exception {
        // Stand 1, 2 blocks ahead, takes the launch burst. Stand 2 at z 12 is met during the
        // flight. Stand 3 waits by the landing spot.
        String out = Game.play(APOSTLE, "tick 1800", "look 0 0", "spawn armor_stand 2.5 64 0.5",
                "spawn armor_stand 0.5 64 12", "spawn armor_stand 0.5 64 303.2",
                "press J", "tick", "status armor_stand1", "tick 12", "status armor_stand2", "status",
                // Steered down and moved, the flight ends 3.2 from the third stand: out of slice reach.
                "look 0 90", "tick", "tp 0.5 64 300", "tick 80", "status armor_stand3", "tick 20",
                "status armor_stand3", "press J", "tick");
        // The launch burst does 3, 20 - 3 = 17; the slice does 4, 20 - 4 = 16. The landing burst
        // also does 4, and only once the flight ends.
        assertEquals(17.0, Out.health(out, "armor_stand1").get(0), 1e-6, out);
        assertArrayEquals(new double[] {0.0, 0.09, 1.75}, Out.vector(out, "Steve", "motion").get(0), 1e-3, out);
        assertEquals(16.0, Out.health(out, "armor_stand2").get(0), 1e-6, out);
        assertEquals(20.0, Out.health(out, "armor_stand3").get(0), 1e-6, out);
        assertEquals(16.0, Out.health(out, "armor_stand3").get(1), 1e-6, out);
        assertTrue(out.contains("[Steve bar] Hermes' Flight is on cooldown. (1m 24s left)"), out);
    }

    @Test
    void e4FeatherTrailSlumberPulseAndWindStreakAreDrawn() throws Exception {
        // The four frames are: before any press, just after the dash seen sideways, 100 ticks
        // later once the trail has faded, and after the slumber pulse.
        String out = Game.play(APOSTLE, "tick 240", "look 0 0", "render", "press G", "tick", "look 90 0", "render",
                "tick 100", "render", "press H", "tick", "render");
        String before = Out.frame(out, 0);
        String dash = Out.frame(out, 1);
        String later = Out.frame(out, 2);
        String pulse = Out.frame(out, 3);
        assertEquals(0, Out.vertices(before, "greekworship_feather_glow") + Out.vertices(before, "lines"), out);
        assertTrue(Out.vertices(dash, "greekworship_feather_glow") > 0, out);
        assertTrue(Out.vertices(dash, "lines") > 0, out);
        assertFalse(dash.contains("\nthin lines:"), out); // seen from the side, the streaks at full width
        assertEquals(0, Out.vertices(later, "greekworship_feather_glow") + Out.vertices(later, "lines"), out);
        assertTrue(Out.vertices(pulse, "greekworship_feather_glow") > 0, out);
        // The pulse draws feather glow only, never line streaks.
        assertEquals(0, Out.vertices(pulse, "lines"), out);
    }
}
