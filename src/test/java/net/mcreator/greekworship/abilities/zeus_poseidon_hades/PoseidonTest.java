/*
 * Checks Poseidon's three Apostle powers, bound to G, H and J, by running scripted games through
 * Game.play and reading the printed text back with the Out helpers. Game.play runs its lines in
 * order and returns all output, so each status, particles or sounds line prints what has happened
 * up to that point in the script. The get(n) indexes pick the n-th printed value for that entity,
 * so they are tied to the order of status lines in each script. Each script waits long enough for
 * the game time to pass the power's cooldown, because a cooldown that has never been used reads as
 * 0.
 */
package net.mcreator.greekworship.abilities.zeus_poseidon_hades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** Poseidon's Apostle on G, H and J (jobs P1 to P3). */
class PoseidonTest {
    /**
     * 150 is the lowest devotion that wins the Apostle election, and the powers are only granted
     * to the Apostle.
     */
    private static final String APOSTLE = "/greekworship give Steve poseidon 150";

    @Test
    void p1WaterDashShootsTheCasterAlongTheLookInWater() throws Exception {
        // The first G is pressed on dry land so that it is refused; only after water is placed at
        // the caster's block does the second G dash.
        String out = Game.play(APOSTLE, "tick 200", "look 0 0", "press G", "tick",
                "setblock 0 64 0 water", "tick", "particles", "sounds",
                "press G", "tick", "status", "particles", "sounds", "tick", "status");
        assertTrue(out.contains("[Steve bar] This power only answers while submerged."), out);
        // The refusal did not start the cooldown: the dash works on the next press.
        assertFalse(out.contains("Water Dash is on cooldown"), out);
        // Yaw 0 looks toward +z, so the first printed motion is all 2.4 along z and zero along x.
        double[] motion = Out.vector(out, "Steve", "motion").get(0);
        assertEquals(0.0, motion[0], 1e-3, out);
        assertEquals(2.4, motion[2], 1e-3, out);
        assertTrue(out.contains("particles: {minecraft:bubble_column_up=37, minecraft:bubble_pop=37}"), out);
        assertTrue(out.contains("minecraft:entity.player.swim players at 0.5 64.5 0.5"), out);
        // The second printed position, one tick after the dash, is expected to be 2.9 along z.
        assertEquals(2.9, Out.vector(out, "Steve", "pos").get(1)[2], 0.01, out);
    }

    @Test
    void p2TidalWaveOnLandHitsForThreeAndCarries() throws Exception {
        // With yaw 0 the wave runs along +z; cow1 at z 5 is inside its reach and cow2 at z 25 is
        // past 16 × 0.9 = 14.4 blocks; the second H only checks the cooldown message.
        String out = Game.play(APOSTLE, "tick 300", "look 0 0",
                "spawn cow 0.5 64 5", "spawn cow 0.5 64 25",
                "press H", "tick", "press H", "tick", "status cow1", "tick 10", "status cow1", "particles",
                "tick 40", "status cow1", "status cow2");
        assertTrue(out.contains("[Steve bar] Tidal Wave is on cooldown. (14s left)"), out);
        // Cows start at 10 health, so the land hit of 3 leaves 7.
        assertEquals(7.0, Out.health(out, "cow1").get(0), 0.01, out);
        assertEquals(0.75, Out.vector(out, "cow1", "motion").get(0)[2], 1e-3, out);
        // Carried 0.75 a tick along the wave's direction.
        assertEquals(0.75, Out.vector(out, "cow1", "motion").get(1)[2], 1e-3, out);
        // Ten more ticks of carrying at 0.75 a tick moves cow1 from z 5 to past 12.
        assertTrue(Out.vector(out, "cow1", "pos").get(1)[2] > 12, out);
        assertTrue(out.contains("minecraft:splash="), out);
        // The carry ends after 30 ticks; the wave (16 steps of 0.9) never reached the far cow.
        assertEquals(0.0, Out.vector(out, "cow1", "motion").get(2)[2], 0.01, out);
        assertEquals(10.0, Out.health(out, "cow2").get(0), 0.01, out);
    }

    @Test
    void p3MaelstromPulsesDamageSlowAndLowerShields() throws Exception {
        // Alex joins 4 blocks along +x from the whirlpool centre and raises a shield toward it;
        // "as Steve" hands the following presses back to the caster, whose first J on dry land is
        // refused.
        String out = Game.play(APOSTLE, "tick 1800", "press J", "tick", "setblock 0 64 0 water", "spawn cow 0.5 64 5",
                "join Alex", "tp 4.5 64 0.5", "give shield", "face 0.5 65 0.5", "draw", "as Steve",
                "tick 5", "status Alex", "press J", "tick", "tick 13", "status Alex", "tick", "status Alex",
                "status cow1", "tick 56", "status Alex", "sounds");
        assertTrue(out.contains("[Steve bar] The deep sea does not answer on dry land."), out);
        // Alex's second status, taken before any pulse, still shows the shield raised.
        String raised = Out.status(out, "Alex", 1);
        assertTrue(raised.contains("using: Shield x1 (damage 0/336) (blocking)"), out);
        assertEquals(20.0, Out.health(out, "Alex").get(1), 0.01, out);
        // The first pulse lowers the shield, so its 2 damage gets through.
        String pulsed = Out.status(out, "Alex", 2);
        assertFalse(pulsed.contains("using:"), out);
        assertEquals(18.0, Out.health(out, "Alex").get(2), 0.01, out);
        assertTrue(pulsed.contains("Slowness II (30 ticks)"), out);
        // The 0.32 pull toward the centre, against the hit's 0.4 knockback from the caster there.
        assertEquals(0.4 - 0.32, Out.vector(out, "Alex", "motion").get(2)[0], 1e-3, out);
        assertEquals(8.0, Out.health(out, "cow1").get(0), 0.01, out);
        // Five pulses of 2, at 14-tick steps.
        assertEquals(10.0, Out.health(out, "Alex").get(3), 0.01, out);
        assertEquals(5, Out.count(out, "splash.high_speed"), out);
    }

    @Test
    void tidalWaveFromTheWaterHitsEachEntityOnceForSeven() throws Exception {
        // The cow is carried along inside the wave's box for all 16 steps but is hurt only once.
        String out = Game.play(APOSTLE, "tick 300", "setblock 0 64 0 water", "look 0 0",
                "spawn cow 0.5 64 5", "press H", "tick", "tick", "status cow1", "tick 20", "status cow1");
        // The second status is taken 20 ticks later and must still read 3, so the 7 damage lands
        // only once.
        assertEquals(3.0, Out.health(out, "cow1").get(0), 0.01, out);
        assertEquals(3.0, Out.health(out, "cow1").get(1), 0.01, out);
    }
}
