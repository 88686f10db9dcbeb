/*
 * Checks Hades's drain, curse and army of wraiths, and the tendril and smoke visuals the client
 * draws for them. Each test runs one command script through Game.play and reads health and frames
 * from the text. Steve is hurt by 10 first so the healing from the drain and the curse can be
 * measured. Vertex counts are exact, so any change to the tendril segments, strands or wraith
 * puffs changes them.
 */
package net.mcreator.greekworship.abilities.zeus_poseidon_hades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** Hades's Apostle on G, H and J and their client visuals (jobs H1 to H4). */
class HadesTest {
    private static final String APOSTLE = "/greekworship give Steve hades 150";

    @Test
    void h1SoulDrainHurtsTheTargetAndHealsTheCaster() throws Exception {
        // The second cow, behind the wall at z -4, fails the sight check. The 100-tick wait before
        // the second press clears the cooldown.
        String out = Game.play(APOSTLE, "tick 200", "hurt Steve 10", "spawn cow 0.5 64 6", "spawn cow 0.5 64 -8", "setblock 0 64 -4 stone",
                "setblock 0 65 -4 stone", "look 180 0", "press G", "tick", "tick 100", "look 0 0", "press G", "tick",
                "status", "status cow1", "render");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the second cow is behind a wall
        // The drain takes 6 from the cow, 10 - 6 = 4, and returns 3.6 to Steve, 10 + 3.6 = 13.6.
        assertEquals(13.6, Out.health(out, "Steve").get(0), 0.01, out);
        assertEquals(4.0, Out.health(out, "cow1").get(0), 0.01, out);
        // Three drain tendrils of 37 smoothed points: 36 segments of 3 strands each.
        assertEquals(3 * 36 * 6, Out.vertices(Out.frame(out, 0), "lines"), out);
        assertFalse(Out.frame(out, 0).contains("\nthin lines:"), out); // each strand at full width
    }

    @Test
    void h2CurseOfTheDamnedStrikesFiveTimesAndHealsPerHit() throws Exception {
        // A cow sunk in a pit (so knockback cannot move it) 4 apart over the aim area: every
        // tendril root has one within reach.
        List<String> lines = new ArrayList<>(List.of(APOSTLE, "tick 300", "hurt Steve 10"));
        // i and j take -6, -2, 2 and 6, making a 4 x 4 grid of 16 cows centred on (0.5, 12.5),
        // each in its own one-block hole at y 63.
        for (int i = -6; i <= 6; i += 4) {
            for (int j = -6; j <= 6; j += 4) {
                lines.add("setblock " + i + " 63 " + (12 + j) + " air");
                lines.add("spawn cow " + (0.5 + i) + " 63 " + (12.5 + j));
            }
        }
        // The second H press right after the first only checks the cooldown. Tick 13 puts the
        // first render 14 ticks after the cast.
        lines.addAll(List.of("face 0.5 64 12.5", "press H", "tick", "press H", "tick", "tick 13", "render",
                "tick 100", "status", "render"));
        for (int c = 1; c <= 16; c++) lines.add("status cow" + c);
        String out = Game.play(lines.toArray(new String[0]));
        assertTrue(out.contains("[Steve bar] Curse of the Damned is on cooldown. (14s left)"), out);
        // The first strike rises 14 ticks after the cast, drawn as one tendril.
        assertEquals(36 * 6, Out.vertices(Out.frame(out, 0), "lines"), out);
        assertFalse(Out.frame(out, 0).contains("\nthin lines:"), out); // each strand at full width
        // Five hits of 1.5, each healing the caster 0.9.
        assertEquals(14.5, Out.health(out, "Steve").get(0), 0.01, out);
        double lost = 0;
        // Summed over all 16 cows, so the check holds whichever cows the strikes land on: 5 x 1.5
        // = 7.5.
        for (int c = 1; c <= 16; c++) lost += 10.0 - Out.health(out, "cow" + c).get(0);
        assertEquals(7.5, lost, 0.01, out);
        // A hundred ticks later every strike has ended.
        assertEquals(0, Out.vertices(Out.frame(out, 1), "lines"), out);
    }

    @Test
    void h3ArmyOfTheDeadHuntsEnemiesForTwoAStrike() throws Exception {
        // The zombie at x 6.5 is an enemy and the cow at z -4 is not. The second J press checks
        // the cooldown, and the zombie is read about 21, 41 and 81 ticks after the cast.
        String out = Game.play(APOSTLE, "tick 1800", "spawn zombie 6.5 64 0.5", "spawn cow 0.5 64 -4",
                "press J", "tick", "press J", "tick", "tick 19", "status zombie1", "tick 20", "status zombie1",
                "tick 40", "status zombie1", "status cow1");
        assertTrue(out.contains("[Steve bar] Your wraiths rise to fight at your side!"), out);
        assertTrue(out.contains("[Steve bar] Army of the Dead is on cooldown. (1m 29s left)"), out);
        // The wraiths look for a target 20 ticks after rising, close in and strike every 20 ticks.
        double[] health = new double[3];
        for (int i = 0; i < 3; i++) health[i] = Out.health(out, "zombie1").get(i);
        assertEquals(18.0, health[0], 0.01, out);
        // After the first strike of 2, health keeps falling between reads and stays even, since
        // every strike takes 2.
        assertTrue(health[1] < health[0] && health[2] < health[1] && health[2] % 2 == 0, out);
        // Not an Enemy: left alone.
        assertEquals(10.0, Out.health(out, "cow1").get(0), 0.01, out);
    }

    @Test
    void h4TendrilsStrikesAndWraithsAreDrawnWhileTheyLast() throws Exception {
        // G is followed by renders 30 and 31 ticks later. J is followed by a render 2 ticks later
        // for the wraiths. H, cast facing away, is followed by renders 21, 121, 308 and 309 ticks
        // after it.
        String out = Game.play(APOSTLE, "tick 1800", "spawn cow 0.5 64 6", "look 0 0",
                "press G", "tick", "tick 29", "render", "tick", "render",
                "press J", "tick", "tick 1", "render", "look 180 0", "press H", "tick", "tick 20", "render",
                "tick 100", "render", "tick 187", "render", "tick", "render");
        // Soul Drain's three tendrils last 30 client ticks.
        assertEquals(3 * 36 * 6, Out.vertices(Out.frame(out, 0), "lines"), out);
        // One tick later the drain's tendrils are gone.
        assertEquals(0, Out.vertices(Out.frame(out, 1), "lines"), out);
        // Each of the 3 wraiths: 26 billboarded puffs of 18 strip vertices, bridged by 2.
        assertEquals(3 * 26 * 18 + (3 * 26 - 1) * 2, Out.vertices(Out.frame(out, 2), "greekworship_smoke_disc"), out);
        // The three summoning tendrils and the first curse strike, drawn as lines too.
        assertEquals(4 * 36 * 6, Out.vertices(Out.frame(out, 3), "lines"), out);
        // A hundred ticks on, the summoning tendrils and the curse strike are gone.
        assertEquals(0, Out.vertices(Out.frame(out, 4), "lines"), out);
        // The wraiths last 300 ticks; the client drops one 11 ticks after its last sync.
        assertTrue(Out.vertices(Out.frame(out, 5), "greekworship_smoke_disc") > 0, out);
        // The last render comes 1 + 1 + 1 + 20 + 100 + 187 + 1 = 311 ticks after J, the 300 plus
        // 11; the render one tick earlier still shows the wraiths.
        assertEquals(0, Out.vertices(Out.frame(out, 6), "greekworship_smoke_disc"), out);
    }
}
