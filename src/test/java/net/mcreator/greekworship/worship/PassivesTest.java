/*
 * Checks the passive effects given to worshippers according to devotion and to Apostles of several
 * gods, by reading status lines and the health each one prints. Three scripts cover a worshipper,
 * a triple Apostle, and a Hermes Apostle whose fall protection depends on Wingtip Dash. Out.health
 * returns every printed health value in order, so each expected list follows the script's status
 * lines one for one.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** W14: the passives of WorshipEvents for worshippers (devotion) and Apostles. */
class PassivesTest {
    @Test
    void w14PassivesFollowDevotionAndApostleship() throws Exception {
        // Worshipper: Poseidon 100, Hermes, Zeus and Hades 1. A 20-block fall deals 16, halved to 8; a kill heals 2.
        String devotee = Game.play("/greekworship give Steve poseidon 100", "/greekworship give Steve hermes 1",
                "/greekworship give Steve zeus 1", "/greekworship give Steve hades 1", "tick 40", "status",
                "tp 0.5 84 0.5", "tick 60", "status", "spawn zombie 3 64 3", "hurt zombie1 100 by Steve", "status",
                "/greekworship give Steve hermes -1", "tick 40", "status");
        String first = Out.status(devotee, "Steve", 0);
        assertTrue(first.contains("effects: Water Breathing (60 ticks), Dolphin's Grace (60 ticks)\n")
                && first.contains("attribute forge.step_height 0.40 (base 0.00)"), devotee);
        // With Hermes devotion back at 0, the step height bonus is gone.
        assertFalse(Out.status(devotee, "Steve", 3).contains("step_height"), devotee);
        // 20, then 20 − 8 after the halved fall, then +2 for the kill, then unchanged.
        assertEquals(List.of(20.0, 12.0, 14.0, 14.0), Out.health(devotee, "Steve"));

        // Apostle of Poseidon, Zeus and Hades: Conduit Power, no fall damage, a kill heals 5.
        String apostle = Game.play("/greekworship give Steve poseidon 150", "/greekworship give Steve zeus 150",
                "/greekworship give Steve hades 150", "tick 200", "status", "tp 0.5 84 0.5", "tick 60", "status",
                "hurt Steve 10", "spawn zombie 3 64 3", "hurt zombie1 100 by Steve", "status");
        assertTrue(apostle.contains("effects: Water Breathing (40 ticks), Dolphin's Grace (40 ticks), Conduit Power (40 ticks)"), apostle);
        // No fall damage keeps 20, then 20 − 10 + 5 for the kill gives 15.
        assertEquals(List.of(20.0, 20.0, 15.0), Out.health(apostle, "Steve"));

        // Apostle of Hermes: no fall damage within 40 ticks of Wingtip Dash, the full 16 later.
        String hermes = Game.play("/greekworship give Steve hermes 150", "tick 200", "tp 0.5 84 0.5", "look 0 90", "press G",
                "tick 40", "status", "tp 0.5 84 0.5", "tick 60", "status");
        // The fall just after the dash costs nothing; the second, with no dash, costs the full 16,
        // leaving 4.
        assertEquals(List.of(20.0, 4.0), Out.health(hermes, "Steve"));
    }
}
