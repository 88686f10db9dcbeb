/*
 * Checks Zeus's three Apostle powers on G, H and J, along with the chain's jump rules, the bolt's
 * drawn lifetime and the cooldown arithmetic, using scripted games run by Game.play. Each script
 * gives Steve 150 Zeus devotion and waits at least 200 ticks so that the election makes him
 * Apostle. It then places cows and turns with look or face, because the powers aim along the view,
 * and reads health, fire, sound points and render frames from the output with Out. Cow indexes
 * follow spawn order, and frame indexes follow render order.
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

/** Zeus's Apostle on G, H and J (jobs Z1 to Z4). */
class ZeusTest {
    private static final String APOSTLE = "/greekworship give Steve zeus 150";

    @Test
    void z1ChainLightningStrikesTheLookedAtTargetThenJumps() throws Exception {
        // Looking 180 faces −z, where the sixth cow stands behind a two-block stone wall, so the
        // first G finds no target; after 100 ticks the second G, looking along +z, hits cow1 and
        // chains through cows about 3.6 to 4.3 apart.
        String out = Game.play(APOSTLE, "tick 200",
                "spawn cow 0.5 64 5", "spawn cow 3.5 64 8", "spawn cow 6.5 64 10", "spawn cow 9.5 64 12",
                "spawn cow 12.5 64 14", "spawn cow 0.5 64 -8", "setblock 0 64 -4 stone", "setblock 0 65 -4 stone",
                "look 180 0", "press G", "tick", "tick 100",
                "look 0 0", "press G", "tick", "render",
                "status cow1", "status cow2", "status cow3", "status cow4", "status cow5", "sounds");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the sixth cow is behind a wall
        // 5, then x0.8 a jump for three jumps; the fifth cow is past the fourth target.
        double[] expected = {5.0, 6.0, 6.8, 7.4, 10.0};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], Out.health(out, "cow" + (i + 1)).get(0), 0.01, out);
        }
        // One impact sound for each cow struck: four.
        assertEquals(4, Out.soundPoints(out, "minecraft:entity.lightning_bolt.impact").size(), out);
        assertTrue(Out.vertices(Out.frame(out, 0), "lines") > 0, out);
        // Frame 0 is the only render, taken the tick after the cast.
        assertFalse(Out.frame(out, 0).contains("\nthin lines:"), out); // level jumps drawn at full width
    }

    @Test
    void z2StormCallDropsSevenBoltsThatBurnWhatTheyLandNear() throws Exception {
        // Cows 3 apart over the whole 8-block disk around the aim point (0.5, 64, 12.5): every
        // landing point has a cow within 2.2.
        List<String> lines = new ArrayList<>(List.of(APOSTLE, "tick 300"));
        // Kept with the spawn lines so that cow c+1's position can be measured against the first
        // impact.
        List<double[]> cows = new ArrayList<>();
        for (int i = -3; i <= 3; i++) {
            for (int j = -3; j <= 3; j++) {
                // Keeps points up to 10.3 from the aim point, which covers 8 + 2.2; for example,
                // i=3, j=1 gives 9.49 and is kept, while i=3, j=2 gives 10.82 and is skipped.
                if (Math.hypot(3 * i, 3 * j) > 10.3) continue;
                cows.add(new double[] {0.5 + 3 * i, 64, 12.5 + 3 * j});
                lines.add("spawn cow " + (0.5 + 3 * i) + " 64 " + (12.5 + 3 * j));
            }
        }
        // The second H checks the cooldown; the cow statuses come about ten ticks after the cast,
        // and the checks below assume that by then only the first bolt has landed.
        lines.addAll(List.of("face 0.5 64 12.5", "press H", "tick", "particles", "sounds", "press H", "tick", "tick 9",
                "sounds"));
        for (int c = 1; c <= cows.size(); c++) lines.add("status cow" + c);
        lines.addAll(List.of("render", "tick 60", "sounds", "tick 20", "sounds"));
        String out = Game.play(lines.toArray(new String[0]));

        assertTrue(out.contains("particles: {minecraft:cloud=30}"), out);
        assertTrue(out.contains("[Steve bar] Storm Call is on cooldown. (14s left)"), out);
        // Gathers impact points from every sounds line, so all seven bolts across the script are
        // counted.
        List<double[]> impacts = Out.soundPoints(out, "minecraft:entity.lightning_bolt.impact");
        assertEquals(7, impacts.size(), out);
        double[] first = impacts.get(0);
        assertTrue(Math.hypot(first[0] - 0.5, first[2] - 12.5) <= 8.1 && first[1] == 64.0, out);
        int hit = 0;
        for (int c = 0; c < cows.size(); c++) {
            String cow = "cow" + (c + 1);
            String status = Out.status(out, cow, 0);
            double d = Math.hypot(cows.get(c)[0] - first[0], cows.get(c)[2] - first[2]);
            if (Math.abs(d - 2.2) < 0.15) continue; // the printed point is rounded
            // A struck cow, for example one 2.1 from the first impact, loses 6 health (10 to 4)
            // and is set burning for 60 ticks.
            boolean struck = d < 2.2;
            assertEquals(struck ? 4.0 : 10.0, Out.health(out, cow).get(0), 0.01, status);
            assertEquals(struck ? 60 : 0, Out.fire(out, cow).get(0), status);
            if (struck) hit++;
        }
        assertTrue(hit > 0, out);
        assertTrue(Out.vertices(Out.frame(out, 0), "lines") > 0, out);
        // The seventh bolt lands 70 ticks after the cast; then the storm is over.
        assertFalse(out.substring(out.lastIndexOf("sounds:")).contains("lightning"), out);
    }

    @Test
    void z3ThunderLeapLaunchesAndBurstsOnLanding() throws Exception {
        // Pitch −90 looks straight up; cow1 is 3 blocks away, cow2 4.5 and cow3 6.5; the second J
        // checks the cooldown message.
        String out = Game.play(APOSTLE, "tick 1800",
                "spawn cow 3.5 64 0.5", "spawn cow 0.5 64 -4", "spawn cow 0.5 64 7",
                "look 0 -90", "press J", "tick", "status", "press J", "tick", "tick 9", "status", "status cow1",
                "tick 35", "status", "status cow1", "status cow2", "status cow3", "sounds");
        // The launch must be exactly 1.6 upward on the first tick.
        assertEquals(1.6, Out.vector(out, "Steve", "motion").get(0)[1], 1e-9, out);
        // 1800 ticks is 90 s; about a second has passed, which leaves 1m 29s.
        assertTrue(out.contains("[Steve bar] Thunder Leap is on cooldown. (1m 29s left)"), out);
        assertTrue(Out.vector(out, "Steve", "pos").get(1)[1] > 70, out);
        // Cow1 is untouched while the caster is in the air.
        assertEquals(10.0, Out.health(out, "cow1").get(0), 0.01, out);
        // Landed: the cows within 5.5 took 8 and were thrown outward, the one 6.5 away was spared.
        assertTrue(Out.status(out, "Steve", 2).contains("onGround"), out);
        // The landing burst costs the caster no health.
        assertEquals(20.0, Out.health(out, "Steve").get(2), 0.01, out);
        assertEquals(2.0, Out.health(out, "cow1").get(1), 0.01, out);
        assertTrue(Out.vector(out, "cow1", "pos").get(1)[0] > 5, out);
        assertEquals(2.0, Out.health(out, "cow2").get(0), 0.01, out);
        // Cow2 started at z −4 and is thrown outward, away from the caster, to beyond −6.
        assertTrue(Out.vector(out, "cow2", "pos").get(0)[2] < -6, out);
        assertEquals(10.0, Out.health(out, "cow3").get(0), 0.01, out);
        assertTrue(out.contains("minecraft:entity.generic.explode players at 0.5 64.5 0.5"), out);
    }

    @Test
    void z4LightningBoltIsDrawnUntilItsLifetimeRunsOut() throws Exception {
        // Frame 0 is taken before the cast, frame 1 the tick after it, frame 2 five ticks later
        // and frame 3 one tick after that.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 5", "render",
                "look 0 0", "press G", "tick", "render", "tick 5", "render", "tick", "render");
        assertEquals(0, Out.vertices(Out.frame(out, 0), "lines"), out);
        int drawn = Out.vertices(Out.frame(out, 1), "lines");
        // One bolt of 17 points and its forks: 3 strands of 2 vertices per segment.
        assertTrue(drawn >= 16 * 6 && drawn % 6 == 0, out);
        assertEquals(drawn, Out.vertices(Out.frame(out, 2), "lines"), out);
        // The bolt is still drawn in frame 2 but gone one tick later.
        assertEquals(0, Out.vertices(Out.frame(out, 3), "lines"), out);
    }

    @Test
    void chainLightningLosesAFifthPerJumpAndNeverReturns() throws Exception {
        // cow2 is nearest to cow1 and cow1 nearest to cow2, so a chain free to re-hit would bounce
        // between them; it goes on to cow3 and stops there (nothing else un-hit within 6).
        String out = Game.play(APOSTLE, "tick 200",
                "spawn cow 0.5 64 5", "spawn cow 0.5 64 7", "spawn cow 0.5 64 11",
                "look 0 0", "press G", "tick", "status cow1", "status cow2", "status cow3", "sounds");
        assertEquals(5.0, Out.health(out, "cow1").get(0), 0.01, out);
        assertEquals(6.0, Out.health(out, "cow2").get(0), 0.01, out);
        assertEquals(6.8, Out.health(out, "cow3").get(0), 0.01, out);
        // Three impacts: one per cow, with none repeated.
        assertEquals(3, Out.soundPoints(out, "minecraft:entity.lightning_bolt.impact").size(), out);
    }

    @Test
    void cooldownRefusesUntilTheWorldTimePassesIt() throws Exception {
        // G at game time 200 and a refused G at 220, then waits until the J presses.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 5", "look 0 0", "press G", "tick",
                "tick 19", "press G", "tick", "tick 1577",
                "look 0 -90", "press J", "tick", "tick", "press J", "tick", "sounds");
        // A never-used cooldown reads as 0, so at game time 1799 the 1800-tick leap is refused; at
        // 1801 it goes.
        assertTrue(out.contains("[Steve bar] Thunder Leap is on cooldown. (0s left)"), out);
        // Only the second J, the one that goes, plays the riptide sound.
        assertEquals(1, Out.count(out, "minecraft:item.trident.riptide_3"), out);
        // 20 ticks into the 100-tick cooldown: 80 left, shown in whole seconds.
        assertTrue(out.contains("[Steve bar] Chain Lightning is on cooldown. (4s left)"), out);
        // Only the first G plays the thunder cast sound; the refused press at 220 does not.
        assertEquals(1, Out.count(out, "minecraft:item.trident.thunder"), out);
    }
}
