/*
 * Plays Aphrodite's Lover's Whisper, Heartbreak, Total Devotion and charm through scripted
 * sessions run by Game.play. Each test checks the bar messages, per-status health values, rendered
 * vertex counts and effect lists read back from the returned text. The tick 240 and tick 300 waits
 * let cooldowns clear between presses, so a refusal comes from the target or from line of sight.
 */
package net.mcreator.greekworship.abilities.demeter_dionysus_aphrodite;

import static net.mcreator.greekworship.Out.count;
import static net.mcreator.greekworship.Out.effects;
import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static net.mcreator.greekworship.Out.vertices;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Aphrodite's Lover's Whisper, Heartbreak, Total Devotion and charm, played as the README starts the game. */
class AphroditeTest {
    private static final String APOSTLE = "/greekworship give Steve aphrodite 150";

    @Test
    void l1LoversWhisperTakesTheLookedAtPlayersWounds() throws Exception {
        // The first press looks at the cow and the last faces Alex through a two-block stone wall.
        // Both give the same refusal, while the middle press reaches Alex. Alex's 6 damage all
        // lands on Steve: 20 - 6 = 14.
        String out = Game.play(APOSTLE, "tick 300", "spawn cow 0.5 64 4", "look 0 0", "press G", "tick",
                "join Alex", "tp 3.5 64 0.5", "as Steve", "tick 240", "face 3.5 65.5 0.5", "press G", "tick",
                "hurt Alex 6", "status Alex", "status Steve",
                "tick 240", "setblock 2 64 0 stone", "setblock 2 65 0 stone", "press G", "tick");
        // the cow, then Alex behind a wall
        assertEquals(2, count(out, "[Steve bar] Look at another player to whisper to them."), out);
        assertTrue(out.contains("[Steve bar] You whisper a vow to shield Alex."), out);
        assertTrue(out.contains("[Alex bar] Steve has vowed to take your wounds."), out);
        assertEquals(List.of(20.0), health(out, "Alex"), out);
        assertEquals(List.of(14.0), health(out, "Steve"), out);
    }

    @Test
    void l2HeartbreakHurtsTheLookedAtTargetAndDrawsABeam() throws Exception {
        // The cow behind the wall is refused. The armour stand in the open loses 3, from 20 to 17.
        // Frame 0 looks down the beam, and frame 1 is taken from x 4 looking across it.
        String out = Game.play(APOSTLE, "tick 300", "spawn cow 0.5 64 -8", "setblock 0 64 -4 stone",
                "setblock 0 65 -4 stone", "look 180 0", "press H", "tick", "tick 240",
                "spawn armor_stand 0.5 64 5", "face 0.5 65 5", "press H", "tick", "status armor_stand1", "render",
                "tp 4 64 2.5", "look 90 0", "render", "press H", "tick");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the cow is behind a wall
        assertTrue(out.contains("[Steve bar] You break their heart."), out);
        assertEquals(List.of(17.0), health(out, "armor_stand1"), out);
        // Two vertices per line segment: 10 × 2 = 20.
        assertEquals(20, vertices(frame(out, 0), "lines"), out); // a 10-segment beam
        // seen from the side, the beam runs across the view: each segment still at full width
        assertTrue(vertices(frame(out, 1), "lines") == 20 && !frame(out, 1).contains("\nthin lines:"), out);
        assertTrue(out.contains("[Steve bar] Heartbreak is on cooldown. (11s left)"), out);
    }

    @Test
    void l3TotalDevotionShieldsTheSneakSelectedEntityFor100Ticks() throws Exception {
        // While sneaking, J only selects. The first press looks away and finds nothing, and the
        // second selects the cow. J without sneaking then casts. The cow's reads trace 10
        // (shielded), 10 (still shielded 99 ticks later), then 10 - 5 = 5 one tick after that.
        String out = Game.play(APOSTLE, "tick 1800", "spawn cow 0.5 64 5", "sneak on", "look 180 0",
                "press J", "tick", "face 0.5 64.7 5", "press J", "tick", "sneak off", "press J", "tick",
                "hurt cow1 5", "status cow1", "render", "tick 99", "hurt cow1 5", "status cow1",
                "tick", "render", "hurt cow1 5", "status cow1");
        assertTrue(out.contains("[Steve bar] No target in sight."), out);
        assertTrue(out.contains("[Steve bar] Selected cow1 for Total Devotion. (1 selected)"), out);
        assertTrue(out.contains("[Steve bar] Your devotion shields 1 soul."), out);
        assertEquals(List.of(10.0, 10.0, 5.0), health(out, "cow1"), out);
        assertEquals(340, vertices(frame(out, 0), "greekworship_smoke_disc"), out); // the sphere
        assertEquals(0, vertices(frame(out, 1), "greekworship_smoke_disc"), out);
    }

    @Test
    void l4CharmWeakensAttackersOfTheApostle() throws Exception {
        // Each hurt is only 0.1, so health barely moves while the 120 hits give the random charm
        // many chances. The chance of no proc is 0.7^40 ≈ 6e-7 for the zombie and 0.85^80 ≈ 2e-6
        // for Alex.
        List<String> lines = new ArrayList<>(List.of(APOSTLE, "tick 200", "spawn zombie 3 64 0.5",
                "join Alex", "tp 0.5 64 -3"));
        for (int i = 0; i < 40; i++) lines.add("hurt Steve 0.1 by zombie1");
        for (int i = 0; i < 80; i++) lines.add("hurt Steve 0.1 by Alex");
        lines.addAll(List.of("status zombie1", "status Alex", "particles"));
        String out = Game.play(lines.toArray(new String[0]));
        // 30% of a mob's hits, 15% of a player's: over 40 and 80 hits at least one lands
        assertEquals("Slowness VI (40 ticks), Weakness (40 ticks)", effects(out, "zombie1").get(0), out);
        assertEquals("Weakness (30 ticks)", effects(out, "Alex").get(0), out);
        assertTrue(out.contains("minecraft:heart="), out);
    }

    @Test
    void loversWhisperRedirectsEveryHitForExactly100Ticks() throws Exception {
        // Bob stands at x -3 and Alex at x 3.5, and Steve faces Alex. The 4 from the cow and Bob's
        // 1 take Steve from 20 to 15. One more hit 99 ticks later still goes to Steve, at 14. The
        // hit one tick after that stays with Alex, at 19.
        String out = Game.play(APOSTLE, "tick 300", "join Alex", "tp 3.5 64 0.5", "join Bob", "tp -3 64 0.5",
                "as Steve", "spawn cow 0.5 64 -8", "face 3.5 65.5 0.5", "press G", "tick",
                "hurt Alex 4 by cow1", "as Bob", "attack Alex", "status Alex", "status Steve",
                "tick 99", "hurt Alex 1", "status Alex", "status Steve", "tick", "hurt Alex 1", "status Alex", "status Steve");
        // 4 from a mob and 1 from Bob's fist land on Steve, and 1 more until the 100 ticks are over
        assertEquals(List.of(20.0, 20.0, 19.0), health(out, "Alex"), out);
        assertEquals(List.of(15.0, 14.0, 14.0), health(out, "Steve"), out);
    }

    @Test
    void aHeartbrokenTargetCannotHealUntilItEnds() throws Exception {
        // Alex starts at 20, takes 6 and then Heartbreak's 3, ending at 11. The kills at the cast
        // tick and 99 ticks later heal nothing. The kill one tick later heals 2, to 13.
        String out = Game.play(APOSTLE, "join Alex", "tp 0.5 64 5", "as Steve", "/greekworship give Alex hades 1",
                "tick 300", "hurt Alex 6", "face 0.5 65.5 5", "press H", "tick", "spawn cow 3 64 3",
                "hurt cow1 100 by Alex", "status Alex", "tick 99", "spawn cow 3 64 3", "hurt cow2 100 by Alex",
                "status Alex", "tick", "spawn cow 3 64 3", "hurt cow3 100 by Alex", "status Alex");
        // Hades's kill heal of 2 is cancelled for the 100 ticks after the 3-damage hit
        assertEquals(List.of(11.0, 11.0, 13.0), health(out, "Alex"), out);
    }
}
