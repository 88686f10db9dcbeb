/*
 * Plays Ares's three abilities through scripted sessions. Each test hands Game.play one list of
 * commands and reads the single text it returns. Commands run in order, so the tick waits between
 * them decide which window, bond or cooldown is live when an attack, render or status is read. As
 * used here, health yields one value per status of that name, frame picks the nth render, and GLOW
 * vertex counts are compared with each other rather than with fixed numbers.
 */
package net.mcreator.greekworship.abilities.ares_apollo_athena;

import static net.mcreator.greekworship.Out.count;
import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static net.mcreator.greekworship.Out.status;
import static net.mcreator.greekworship.Out.vertices;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Ares's Rend, Challenge and Aristeia, played as the README starts the game. */
class AresJobsTest {
    /**
     * Every test opens with this grant. The Demeter passives test announces the Apostle once the
     * total reaches 150, so all of Ares's abilities are open from the start.
     */
    private static final String APOSTLE = "/greekworship give Steve ares 150";
    /**
     * Render type counted for Rend's glow and gash, Challenge's tether, and Aristeia's aura and
     * arc.
     */
    private static final String GLOW = "greekworship_ares_glow";

    @Test
    void a1RendPrimesTheNextHitAndDrawsGlowThenGash() throws Exception {
        // Frame 0 is drawn while Rend is primed, frame 1 the tick after the hit, and frame 2
        // fourteen ticks later. The second G press lands about 16 ticks after the first, inside
        // Rend's cooldown, so it is refused.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 2",
                "press G", "tick", "render",
                "attack cow1", "status cow1", "tick", "render",
                "tick 14", "render", "press G", "tick");
        // The cow starts at 10, so 4.0 means exactly 6 landed from one hit.
        assertEquals(List.of(4.0), health(out, "cow1"), out); // 1 (fist) + 5
        int primed = vertices(frame(out, 0), GLOW);
        int gash = vertices(frame(out, 1), GLOW);
        assertTrue(primed > 0, out);
        assertTrue(gash > primed, out);
        assertEquals(0, vertices(frame(out, 2), GLOW), out); // the hit ended the glow, the gash has faded
        assertTrue(out.contains("[Steve bar] Rend is on cooldown. (4s left)"), out);
    }

    @Test
    void a2ChallengeBondsTheLookedAtPlayerAndRefusesAnArmourStand() throws Exception {
        // A tick 400 wait comes before each H press, so a refusal can only come from the target.
        // The targets in turn are the walled-off cow straight behind (look 180), then the armour
        // stand, then Alex at z 5.
        String out = Game.play(APOSTLE, "join Alex", "tp 0.5 64 5", "as Steve", "spawn cow 0.5 64 -8",
                "setblock 0 64 -4 stone", "setblock 0 65 -4 stone", "tick 400", "look 180 0", "press H", "tick",
                "spawn armor_stand 5.5 64 0.5", "tick 400", "face 5.5 65 0.5", "press H", "tick",
                "tick 400", "face 0.5 65.5 5", "press H", "tick", "tick 2", "render",
                "attack Alex", "status Alex", "as Alex", "attack Steve", "status Steve");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the cow is behind a wall
        assertTrue(out.contains("[Steve bar] That cannot be challenged."), out);
        assertTrue(out.contains("[Steve bar] You have Challenged your foe!"), out);
        assertTrue(out.contains("[Alex bar] Steve has Challenged you!"), out);
        assertTrue(vertices(frame(out, 0), GLOW) > 0, out); // the tether
        // 20 - 1.25 = 18.75, which prints as 18.8. Each side's blow on the other is raised, so the
        // bond works both ways.
        assertEquals(List.of(18.8), health(out, "Alex"), out); // 1 x 1.25 both ways (shown as 18.8)
        assertEquals(List.of(18.8), health(out, "Steve"), out);
    }

    @Test
    void a3AristeiaChargesThenRagesWithStrengthSpeedBonusAndRecoil() throws Exception {
        // The press only starts a charge. The tick 40 wait carries it to ignition before the cow
        // is struck.
        String out = Game.play(APOSTLE, "tick 1800", "spawn cow 0.5 64 2",
                "press J", "tick", "render", "tick 40", "status",
                "attack cow1", "status cow1", "status", "tick", "render", "tick 160", "status");
        assertTrue(out.contains("[Steve bar] Ares stirs within you..."), out);
        assertTrue(out.contains("[Steve bar] Ares's fury ignites within you!"), out);
        assertTrue(out.contains("effects: Strength II"), out);
        assertTrue(out.contains("attribute generic.attack_speed 5.40 (base 4.00)"), out);
        // 1 + 6 (Strength II) + 3 kills the cow; recoil 10 x 0.18
        assertEquals(List.of(0.0), health(out, "cow1"), out);
        // Steve's three reads are full before the hit, 20 - 1.8 after the recoil, and unchanged
        // 160 ticks later once the fury has faded.
        assertEquals(List.of(20.0, 18.2, 18.2), health(out, "Steve"), out);
        int aura = vertices(frame(out, 0), GLOW);
        assertTrue(aura > 0 && vertices(frame(out, 1), GLOW) > aura, out); // aura, then the arc
        assertTrue(out.contains("[Steve bar] Ares's fury fades."), out);
        assertFalse(status(out, "Steve", 2).contains("attack_speed"), out);
    }

    @Test
    void rendWindowCoversSixtyTicksAndOneHit() throws Exception {
        // In the second round, tick 100 clears Rend's cooldown and tick 61 puts the hit one tick
        // past the window.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 2",
                "press G", "tick", "tick 60", "attack cow1", "status cow1", "attack cow1", "status cow1",
                "tick 100", "press G", "tick", "tick 61", "attack cow1", "status cow1");
        // +5 on the last tick of the window, none on the second hit, none one tick too late
        assertEquals(List.of(4.0, 3.0, 2.0), health(out, "cow1"), out);
    }

    @Test
    void challengeStacksGrowWhileApartAndClearInRange() throws Exception {
        // Steve stands 27 blocks from the cow, and each 20 ticks apart adds a level. Every effect
        // is given for 40 ticks, so it is renewed before it can lapse. The move to z 10, 7 blocks
        // off, clears both sides. After tick 300 the move away adds nothing.
        String out = Game.play(APOSTLE, "tick 400", "spawn cow 0.5 64 3", "face 0.5 64.5 3",
                "press H", "tick", "tp 0.5 64 30",
                "tick", "status", "tick 20", "status", "tick 20", "status", "tick 20", "status cow1",
                "tick 60", "status cow1", "tp 0.5 64 10", "tick", "status", "status cow1",
                "tick 300", "tp 0.5 64 40", "tick 5", "status");
        assertTrue(status(out, "Steve", 0).contains("effects: Slowness (40 ticks), Weakness (40 ticks)"), out);
        assertTrue(status(out, "Steve", 1).contains("Slowness II (40 ticks), Weakness (40 ticks)"), out);
        assertTrue(status(out, "Steve", 2).contains("Slowness III (40 ticks), Weakness II (40 ticks)"), out);
        assertTrue(status(out, "cow1", 0).contains("Slowness IV (40 ticks), Weakness III (40 ticks)"), out); // capped at 4
        assertTrue(status(out, "cow1", 1).contains("Slowness IV (40 ticks), Weakness III (40 ticks)"), out); // renewed at the cap
        assertTrue(status(out, "Steve", 3).contains("effects: none") && status(out, "cow1", 2).contains("effects: none"), out);
        assertTrue(status(out, "Steve", 4).contains("effects: none"), out); // the bond has expired
    }

    @Test
    void challengeOfANewPartnerEndsTheOldBondOfBothSides() throws Exception {
        // Alex gets Ares from the same command and challenges Steve while Steve still holds the
        // cow bond.
        String out = Game.play(APOSTLE, "join Alex", "tp 3.5 64 0.5", "as Steve", "spawn cow 0.5 64 3", "tick 400",
                "face 0.5 64.5 3", "press H", "tick", "/greekworship give Alex ares 200", "tick 200",
                "as Alex", "face 0.5 65.5 0.5", "press H", "tick", "tick 120", "as Steve", "attack Alex", "status Alex");
        assertTrue(out.contains("[Steve bar] Alex has Challenged you!"), out);
        // the cow's bond with Steve ended when Alex challenged him, so its expiry leaves Steve and Alex bonded
        assertEquals(List.of(18.8), health(out, "Alex"), out);
    }

    @Test
    void aristeiaInterruptedEarlyLeavesOnlyAHundredTickCooldown() throws Exception {
        // The first charge is hit 4 ticks in and cut short. A press about 60 ticks later is
        // refused on the short cooldown. A press after 40 more ticks charges again, and a hit 12
        // ticks into it does not stop it igniting.
        String out = Game.play(APOSTLE, "tick 1800", "spawn cow 0.5 64 3",
                "press J", "tick", "tick 3", "hurt Steve 1 by cow1", "tick 60", "press J", "tick",
                "tick 40", "press J", "tick", "tick 12", "hurt Steve 1 by cow1", "tick 30");
        assertTrue(out.contains("[Steve bar] Aristeia interrupted!"), out);
        assertTrue(out.contains("[Steve bar] Aristeia is on cooldown. (1s left)"), out);
        assertEquals(1, count(out, "Aristeia interrupted!"), out); // a late hit does not
        assertEquals(1, count(out, "Ares's fury ignites"), out);
    }
}
