/*
 * Checks Artemis's three abilities and the bow changes end to end. Each test builds a command
 * script, runs it through Game.play, and asserts on the returned text using the Out helpers. Every
 * script first gives Steve the Apostle and then waits enough ticks that the first press is off
 * cooldown. Stone placed in front of a target makes it fail the sight check, while stone behind a
 * target keeps hits from pushing it away. Health and status readings are indexed by the order of
 * the script's status commands, so moving one status command shifts every index after it.
 */
package net.mcreator.greekworship.abilities.hermes_hephaestus_artemis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** Artemis's Apostle on G, H and J, and the bow (jobs R1 to R5). */
class ArtemisTest {
    /**
     * Every Apostle script starts with this command; the bow test compares it against a run that
     * leaves it out.
     */
    private static final String APOSTLE = "/greekworship give Steve artemis 150";
    /** A stone wall behind the spot (0.5, 64, 9.5) so that hits cannot knock a target away. */
    private static final String[] WALL = {"setblock 0 64 10 stone", "setblock 0 65 10 stone"};

    /**
     * Euclidean length of the first three components, so arrow speeds compare the same whatever
     * the aim; a shorter array throws.
     */
    private static double length(double[] v) {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    @Test
    void r1HuntersMarkMakesTheTargetGlowAndTheNextArrowHitHarder() throws Exception {
        // The first G press looks back at the cow hidden by the wall at z -4 and must fail. The
        // 320 ticks after it let the mark come off cooldown before the press at the stand. The
        // 20-tick draw is the full draw the health assertion below relies on.
        String out = Game.play(APOSTLE, "tick 320", "spawn cow 0.5 64 -8", "setblock 0 64 -4 stone",
                "setblock 0 65 -4 stone", "look 180 0", "press G", "tick", "tick 320",
                "spawn armor_stand 0.5 64 10", "face 0.5 65 10", "press G", "tick", "status armor_stand1", "render",
                "give bow", "draw", "tick 20", "loose", "tick 5", "status armor_stand1");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the cow is behind a wall
        assertTrue(Out.status(out, "armor_stand1", 0).contains("effects: Glowing (300 ticks)"), out);
        // The marked stand must be rendered through its wood texture's outline pass, which is how
        // the glow reaches the client.
        assertTrue(Out.vertices(Out.frame(out, 0), "outline[minecraft:textures/entity/armorstand/wood.png]") > 0, out);
        // The full-draw arrow's 7 plus the mark's 4.
        assertEquals(9.0, Out.health(out, "armor_stand1").get(1), 1e-6, out);
    }

    @Test
    void r2TrappersSnareRootsAndGnawsWhatIsInTheNet() throws Exception {
        // The stand is set against the wall so nothing pushes it out of the net, and the cow 6
        // blocks to the side is outside the net. The second H press comes about 21 ticks after the
        // first and must report the cooldown.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 420"}, WALL,
                new String[] {"spawn armor_stand 0.5 64 9.5", "spawn cow 6.5 64 8", "face 0.5 64 8", "press H", "tick",
                        "tick 20", "status armor_stand1", "status cow1", "press H", "tick"}));
        String stand = Out.status(out, "armor_stand1", 0);
        assertTrue(stand.contains("effects: Slowness VI (20 ticks)"), out);
        // One gnaw of 1.5 has landed by the status taken 20 ticks in: 20 - 1.5 = 18.5.
        assertEquals(18.5, Out.health(out, "armor_stand1").get(0), 1e-6, out);
        assertEquals(10.0, Out.health(out, "cow1").get(0), 1e-6, out);
        assertTrue(Out.status(out, "cow1", 0).contains("effects: none"), out);
        assertTrue(out.contains("[Steve bar] Trapper's Snare is on cooldown. (19s left)"), out);
    }

    @Test
    void r3MoonsWrathChargesWithTheDrawAndFiresABeamOnTheLoose() throws Exception {
        // The stands are 3 apart along x. With the impact on the first, the second at 3 is inside
        // the half-charge radius of 4 and the third at 6 is outside it.
        String out = Game.play(APOSTLE, "tick 600", "spawn armor_stand 0.5 64 10", "spawn armor_stand 3.5 64 10",
                "spawn armor_stand 6.5 64 10", "face 0.5 65 10", "give bow", "press J", "tick", "draw", "tick 30",
                "loose", "status armor_stand1", "status armor_stand2", "status armor_stand3", "press J", "tick");
        assertTrue(out.contains("[Steve bar] Moon's Wrath armed - draw your bow to charge it."), out);
        // Half charge: 4 + 20 x 0.5 = 14 damage within 2 + 4 x 0.5 = 4 of the impact, debuffs for 120 ticks.
        String hit = Out.status(out, "armor_stand1", 0);
        // Both stands inside the radius take the full 14: 20 - 14 = 6.
        assertEquals(6.0, Out.health(out, "armor_stand1").get(0), 1e-6, out);
        assertTrue(hit.contains("effects: Weakness II (120 ticks), Slowness (120 ticks)"), out);
        assertEquals(6.0, Out.health(out, "armor_stand2").get(0), 1e-6, out);
        assertEquals(20.0, Out.health(out, "armor_stand3").get(0), 1e-6, out);
        // The J press after the loose shows the cooldown began when the beam fired, not when it
        // was armed.
        assertTrue(out.contains("[Steve bar] Moon's Wrath is on cooldown. (29s left)"), out);
    }

    @Test
    void r4SwiftArrowsFlyFasterAndLeaveATrail() throws Exception {
        // The shot aims 10 degrees up after a 20-tick draw and reads the arrow's motion at once.
        // It renders two ticks later, once a trail can exist.
        String[] shot = {"tick 200", "give bow", "look 0 -10", "draw", "tick 20", "loose", "status Arrow", "tick 2", "render"};
        // The Apostle run adds a second render from the side of the flight path, where the trail
        // must be drawn at full width.
        String apostle = Game.play(Game.lines(new String[] {APOSTLE}, shot,
                new String[] {"tp 6 64 3", "look 90 0", "render"}));
        String plain = Game.play(shot);
        // 3.36 / 3.0 = 1.12, so the Apostle's arrows leave the bow 12% faster than in the plain
        // run.
        assertEquals(3.36, length(Out.vector(apostle, "Arrow", "motion").get(0)), 2e-3, apostle);
        assertTrue(Out.vertices(Out.frame(apostle, 0), "lines") > 0, apostle);
        assertFalse(Out.frame(apostle, 1).contains("\nthin lines:"), apostle); // seen from the side, at full width
        assertEquals(3.0, length(Out.vector(plain, "Arrow", "motion").get(0)), 2e-3, plain);
        assertEquals(0, Out.vertices(Out.frame(plain, 0), "lines"), plain);
    }

    @Test
    void r5ChargeBarSnareNetAndMoonBeamAreDrawn() throws Exception {
        // A 30-tick draw gives the half charge shown on the bar, and looking 30 degrees down
        // before H puts the net on the ground in view. The frames are: 0 while charging, 1 after
        // the loose, 2 forty ticks later, 3 after the snare.
        String out = Game.play(APOSTLE, "tick 600", "give bow", "look 0 0", "press J", "tick", "draw", "tick 30",
                "render", "loose", "render", "tick 40", "render", "look 0 30", "press H", "tick", "render");
        String charging = Out.frame(out, 0);
        assertTrue(charging.contains("\ntext: \"Moon's Wrath - 50%\""), out);
        // The bar is checked as an exact rectangle and colour, so moving or recolouring it breaks
        // this assertion.
        assertTrue(charging.contains("\nfill: 153,180 to 213,188 color #FF9FB3D9"), out);
        assertEquals(0, Out.vertices(charging, "lines"), out);
        String beam = Out.frame(out, 1);
        assertTrue(Out.vertices(beam, "lines") > 0, out);
        assertFalse(beam.contains("\nthin lines:"), out); // the ring and every strand at full width
        assertFalse(beam.contains("Moon's Wrath"), out);
        // Forty ticks after the loose the beam is gone and no lines remain.
        assertEquals(0, Out.vertices(Out.frame(out, 2), "lines"), out);
        assertTrue(Out.vertices(Out.frame(out, 3), "lines") > 0, out);
        assertFalse(Out.frame(out, 3).contains("\nthin lines:"), out); // the net's rings at full width
    }

    @Test
    void huntersMarkSpendsThreeChargesOnTheCastersArrows() throws Exception {
        // Quarter-drawn arrows hit the stand for 2; the mark's bonus is halved to 2 to keep it alive.
        String[] arrow = {"draw", "tick 4", "loose", "tick 20", "status armor_stand1", "particles"};
        // The abilitydamage command scales the mark's bonus by 0.5, so 4 becomes 2. The stand
        // against the wall at z 4 is shot once before the mark and four times after it.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "/greekworship abilitydamage hunter_mark 0.5", "tick 320",
                "setblock 0 64 4 stone", "setblock 0 65 4 stone", "spawn armor_stand 0.5 64 3.5", "face 0.5 65 3.5",
                "give bow"}, arrow, new String[] {"press G", "tick"}, arrow, arrow, arrow, arrow));
        // The unmarked arrow leaves 20 - 2 = 18. The three marked arrows cost 2 + 2 each, down to
        // 14, 10 and 6. The fourth, with the charges spent, costs only 2, down to 4.
        double[] expected = {18, 14, 10, 6, 4};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Out.health(out, "armor_stand1").get(i), 1e-6, out);
        }
        // Status 2 follows the second marked arrow, while the stand still glows; status 3 follows
        // the third, whose spent charge removes the mark.
        assertTrue(Out.status(out, "armor_stand1", 2).contains("Glowing"), out);
        assertTrue(Out.status(out, "armor_stand1", 3).contains("effects: none"), out);
        // One crit burst for each marked hit, none for the unmarked ones.
        assertEquals(3, Out.count(out, "minecraft:crit=8"), out);
    }

    @Test
    void moonsWrathChargeFractionAndFizzles() throws Exception {
        String out = Game.play(APOSTLE, "tick 600", "spawn armor_stand 0.5 64 10", "face 0.5 65 10", "give bow",
                // 8 ticks held is 0.13 of a full charge: it fizzles and leaves no cooldown.
                "press J", "tick", "draw", "tick 8", "loose", "status armor_stand1", "tick 40",
                // Armed and never drawn: it fizzles after 200 ticks; a second press disarms.
                "press J", "tick", "tick 200", "press J", "tick", "press J", "tick",
                // 9 ticks is 0.15: the weakest beam, 7 damage.
                "press J", "tick", "draw", "tick 9", "loose", "status armor_stand1");
        assertTrue(out.contains("[Steve bar] Moon's Wrath fizzles - not enough charge held."), out);
        // The 8-tick fizzle leaves the stand at full health.
        assertEquals(20.0, Out.health(out, "armor_stand1").get(0), 1e-6, out);
        assertTrue(out.contains("[Steve bar] Moon's Wrath fizzles - bow never drawn."), out);
        assertTrue(out.contains("[Steve bar] Moon's Wrath disarmed."), out);
        // The four arms are the first one, the one left to time out, the one the next press
        // disarms, and the last one.
        assertEquals(4, Out.count(out, "[Steve bar] Moon's Wrath armed - draw your bow to charge it."), out);
        String weakest = Out.status(out, "armor_stand1", 1);
        // 4 + 20 x 0.15 = 7, so 20 - 7 = 13. The debuffs shrink from 120 ticks at half charge to
        // 64 here.
        assertEquals(13.0, Out.health(out, "armor_stand1").get(1), 1e-6, out);
        assertTrue(weakest.contains("effects: Weakness II (64 ticks), Slowness (64 ticks)"), out);
    }

    @Test
    void moonsWrathBeamStopsAtAWall() throws Exception {
        // A 30-tick draw gives half charge and a radius of 4, short of the stand 6 behind the wall
        // at z 10.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 600", "spawn armor_stand 0.5 64 16",
                "face 0.5 65 16", "give bow"}, WALL, new String[] {"press J", "tick", "draw", "tick 30", "loose",
                "status armor_stand1"}));
        assertEquals(20.0, Out.health(out, "armor_stand1").get(0), 1e-6, out); // 6 behind the impact on the wall
    }

    @Test
    void snareGnawsEveryTwentyTicksForAHundred() throws Exception {
        // After the press tick and 19 more, the first status comes just before the first gnaw; the
        // single tick after it lands that gnaw.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 420"}, WALL,
                new String[] {"spawn armor_stand 0.5 64 9.5", "face 0.5 64 8", "press H", "tick", "tick 19",
                        "status armor_stand1", "tick", "status armor_stand1", "tick 80", "status armor_stand1", "tick 40",
                        "status armor_stand1"}));
        // 20 - 1.5 = 18.5 at tick 20, then 20 - 5 x 1.5 = 12.5 by tick 100, and unchanged 40 ticks
        // later.
        double[] expected = {20.0, 18.5, 12.5, 12.5};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Out.health(out, "armor_stand1").get(i), 1e-6, out);
        }
        // The snare's Slowness has also worn off by then.
        assertTrue(Out.status(out, "armor_stand1", 3).contains("effects: none"), out);
    }
}
