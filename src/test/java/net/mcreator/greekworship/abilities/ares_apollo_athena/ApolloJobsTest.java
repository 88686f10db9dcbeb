/*
 * End-to-end tests of four Apollo abilities. Each test drives a fresh game through Game.play with
 * typed commands and checks the printed text with the Out readers. Every script starts with the
 * APOSTLE command, then uses tick commands to pass time, presses an ability key and reads health,
 * sounds, particles or rendered text. Health assertions compare the values from successive status
 * commands, so the number and order of status lines in each script matter.
 */
package net.mcreator.greekworship.abilities.ares_apollo_athena;

import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Apollo's Foretell, Radiant Verdict, Written Fate and Foresight, played as the README starts the game. */
class ApolloJobsTest {
    private static final String APOSTLE = "/greekworship give Steve apollo 150";

    @Test
    void a4ForetellDodgesSomeHitsForAHundredTicks() throws Exception {
        List<String> lines = new ArrayList<>(List.of(APOSTLE, "tick 500", "press G", "tick"));
        // Twenty 0.5-point hits total 10, so a first status strictly between 10 and 20 means some
        // hits landed and some did not.
        lines.addAll(Collections.nCopies(20, "hurt Steve 0.5"));
        // The second press G reports the cooldown; after tick 100 more than 100 ticks have passed
        // since the cast, so both 1-point hits land and the next status is exactly 2.0 lower.
        lines.addAll(List.of("status", "press G", "tick", "tick 100", "hurt Steve 1", "hurt Steve 1", "status"));
        String out = Game.play(lines.toArray(new String[0]));
        assertTrue(out.contains("[Steve bar] You glimpse the paths fate may take..."), out);
        List<Double> health = health(out, "Steve");
        // 40% of the 20 hits are dodged: at least one lands and at least one misses
        assertTrue(health.get(0) > 10.0 && health.get(0) < 20.0, out);
        assertEquals(health.get(0) - 2.0, health.get(1), 1e-9, out); // after the window every hit lands
        assertTrue(out.contains("[Steve bar] Foretell is on cooldown. (24s left)"), out);
    }

    @Test
    void a5RadiantVerdictStrikesTheAimPointAfterThirtyTwoTicks() throws Exception {
        // Steve aims down at pitch 30, with Alex at z 4 and the cow at z 9. The tick and tick 31
        // after press H add up to 32 ticks, when Alex still shows 20; the next tick drops Alex to
        // 6, a 14-point strike, while cow1 stays at 10.
        String out = Game.play(APOSTLE, "join Alex", "tp 0.5 64 4", "as Steve", "spawn cow 0.5 64 9",
                "tick 300", "look 0 30", "press H", "tick", "particles", "tick 31", "status Alex",
                "tick", "status Alex", "status cow1", "press H", "tick");
        assertTrue(out.contains("minecraft:dust="), out); // the telegraph rings
        assertEquals(List.of(20.0, 6.0), health(out, "Alex"), out);
        assertEquals(List.of(10.0), health(out, "cow1"), out); // outside the box
        assertTrue(out.contains("[Steve bar] Radiant Verdict is on cooldown. (13s left)"), out);
    }

    @Test
    void a6WrittenFateChargesThenEchoesHitsTenTicksLater() throws Exception {
        // The first press J faces the armor stand at z -8 with two stacked stones at z -4 in
        // between; the second, after tick 1800, faces cow1 at z 3.
        String out = Game.play(APOSTLE, "tick 1800", "spawn armor_stand 0.5 64 -8", "setblock 0 64 -4 stone",
                "setblock 0 65 -4 stone", "look 180 0", "press J", "tick",
                "tick 1800", "spawn cow 0.5 64 3", "face 0.5 64.5 3", "press J", "tick", "tick 5", "render",
                "tick 25", "attack cow1", "status cow1", "tick 9", "status cow1", "tick", "status cow1");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the stand is behind a wall
        // This frame is rendered six ticks after the second press, after one tick and then tick 5.
        assertTrue(frame(out, 0).contains("text: \"Written Fate - 17%\""), out);
        assertTrue(out.contains("[Steve bar] Your fates are now written together!"), out);
        // Attacked 31 ticks after the press, cow1 shows 9, still shows 9 nine ticks later, and
        // shows 8 on the tenth, so the echo lands exactly 10 ticks after the hit.
        assertEquals(List.of(9.0, 9.0, 8.0), health(out, "cow1"), out);
    }

    @Test
    void a7ForesightAlertsOnceWhenAPlayerComesWithinTwentyFive() throws Exception {
        // Alex joins at z 40, moves to 10.5 64 10, goes back to z 40 and then to z 20; a Steve
        // tick and a sounds command follow each move that matters.
        String out = Game.play(APOSTLE, "tick 200", "join Alex", "tp 0.5 64 40", "as Steve", "tick", "sounds",
                "as Alex", "tp 10.5 64 10", "as Steve", "tick", "sounds", "particles", "tick", "sounds",
                "as Alex", "tp 0.5 64 40", "tick", "tp 0.5 64 20", "as Steve", "tick", "sounds");
        // Splitting on lines that begin with sounds: makes heard[k] the text from the k-th sounds
        // command up to the next one, with heard[0] being everything before the first.
        String[] heard = out.split("(?m)^sounds: ");
        String chime = "minecraft:block.amethyst_block.chime";
        assertFalse(heard[1].contains(chime), out); // 40 blocks away
        assertTrue(heard[2].contains(chime), out);
        // Read from the particles command that runs right after the tick in which Alex first came
        // near.
        assertTrue(out.contains("particles: {minecraft:end_rod=6}"), out);
        assertFalse(heard[3].contains(chime), out); // still near: no second alert
        assertTrue(heard[4].contains(chime), out); // left and came back
    }

    @Test
    void writtenFateEchoesBothWaysOnlyBetweenThePairWhileBonded() throws Exception {
        // Bonded with the faced cow1, Steve takes 2 from cow1 and 2 more ten ticks later, dropping
        // to 16; cow2's 2-point hit is not echoed, which leaves 14.
        String out = Game.play(APOSTLE, "tick 1800", "spawn cow 0.5 64 3", "spawn cow 3.5 64 3",
                "face 0.5 64.5 3", "press J", "tick", "tick 30",
                "hurt Steve 2 by cow1", "tick 10", "status", "hurt Steve 2 by cow2", "tick 10", "status",
                "tick 100", "attack cow1", "tick 10", "status cow1",
                "tick 2000", "tp 0.5 64 0.5", "spawn cow 0.5 64 3", "face 0.5 64.5 3", "press J", "tick",
                "tick 2", "hurt Steve 1", "press J", "tick");
        // cow1's hit echoes onto Steve; cow2 is outside the bond; after 100 ticks nothing echoes
        assertEquals(List.of(16.0, 14.0), health(out, "Steve"), out);
        // After tick 100 the bond is over, so cow1 attacked later still shows 9 ten ticks after
        // the hit.
        assertEquals(List.of(9.0), health(out, "cow1"), out);
        assertTrue(out.contains("[Steve bar] The written fate has run its course."), out);
        // The last bond is broken by a 1-point hit two ticks after press J, and the press that
        // follows reports a 9-second cooldown.
        assertTrue(out.contains("[Steve bar] Written Fate interrupted!"), out);
        assertTrue(out.contains("[Steve bar] Written Fate is on cooldown. (9s left)"), out);
    }
}
