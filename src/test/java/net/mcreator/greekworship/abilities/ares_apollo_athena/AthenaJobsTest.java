/*
 * Plays Athena's Parrying Stance, Borrowed Face, Gorgon's Gaze and the passive guard through
 * scripted sessions run by Game.play. Assertions read the bar, chat and screen lines, the health
 * values and the rendered frames from the text it returns. The Borrowed Face cooldown test uses
 * Game.newWorld with two playIn calls on the same world. Alex joins in the first session only, so
 * in the second he is offline but already known.
 */
package net.mcreator.greekworship.abilities.ares_apollo_athena;

import static net.mcreator.greekworship.Out.count;
import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static net.mcreator.greekworship.Out.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Athena's Parrying Stance, Borrowed Face, Gorgon's Gaze and guard, played as the README starts the game. */
class AthenaJobsTest {
    /**
     * At 150 the grant makes Steve the Apostle, the same total at which the Demeter passives test
     * announces it.
     */
    private static final String APOSTLE = "/greekworship give Steve athena 150";

    @Test
    void t1ParryingStanceCancelsTheFirstHitAndReflectsFour() throws Exception {
        // Parry cancels the cow's 5 entirely and reflects 4, taking the cow from 10 to 6. The
        // second G press is refused on the cooldown.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 3", "press G", "tick",
                "hurt Steve 5 by cow1", "status", "status cow1", "press G", "tick");
        assertTrue(out.contains("[Steve bar] You raise your guard."), out);
        assertTrue(out.contains("[Steve bar] You parry the blow!"), out);
        assertEquals(List.of(20.0), health(out, "Steve"), out);
        assertEquals(List.of(6.0), health(out, "cow1"), out);
        assertTrue(out.contains("[Steve bar] Parrying Stance is on cooldown. (9s left)"), out);
    }

    @Test
    void t2BorrowedFaceTakesASeenPlayersFaceAndName() throws Exception {
        // Four H presses run in order. The first submits a blank box, the second an unknown name,
        // the third Steve's own name in lower case, and the fourth Alex. Each press follows a
        // tick, so every attempt reopens the screen.
        String out = Game.play(APOSTLE, "join Alex", "join Gus", "as Steve", "tick 200",
                "press H", "tick", "render", "key enter",
                "press H", "tick", "type Notch", "key enter", "tick",
                "press H", "tick", "type steve", "key enter", "tick",
                "press H", "tick", "type Alex", "key enter", "tick", "render", "as Gus", "sneak on", "as Steve", "render",
                "say hello", "as Alex", "tick", "render", "as Steve", "tick 20", "press H", "tick");
        assertTrue(out.contains("[Steve screen] Borrowed Face"), out);
        assertTrue(frame(out, 0).contains("text: \"Whose face will you wear?\""), out);
        // Enter on the blank box closes the screen and sends nothing
        assertTrue(out.contains("screen: Borrowed Face\n[Steve screen] closed\n[Steve screen] Borrowed Face\n"), out);
        assertTrue(out.contains("[Steve bar] No player named \"Notch\" has ever been seen on this server."), out);
        assertTrue(out.contains("[Steve bar] You cannot borrow your own face."), out);
        assertTrue(out.contains("[Steve bar] You take on Alex's face."), out);
        // Steve's own arm now wears Alex's skin; Alex sees an Alex where Steve stands
        assertTrue(frame(out, 1).contains("slim/makena.png") && !frame(out, 1).contains("wide/efe.png"), out);
        // Gus, drawn with the same wide-arm model, crouching in view leaves Steve's arm where it was
        String hand = frame(out, 1).split("\nhand: ")[1].split("\n")[0];
        assertTrue(frame(out, 2).contains("\nhand: " + hand + "\n"), out);
        // Frame 3 is rendered as Alex, who sees Alex's name and no wide-arm skin where Steve
        // stands.
        assertTrue(frame(out, 3).contains("entities: Alex") && !frame(out, 3).contains("wide/efe.png"), out);
        assertTrue(out.contains("[Alex chat] <Alex> hello") && !out.contains("<Steve> hello"), out);
        // The last H press ends the disguise early after 20 ticks, so the cooldown falls to its
        // 10-second floor.
        assertTrue(out.contains("[Steve bar] Your borrowed face fades. (10s until you can borrow another)"), out);
    }

    @Test
    void t3GorgonsGazeFreezesWhatFacesTheCasterAndDrawsItAsStone() throws Exception {
        // The zombie at z -2.5 faces Steve and the cow at z 3 does not, so only one entity turns.
        // zombie1 is read 20 ticks after the cast and again 80 ticks later.
        String out = Game.play(APOSTLE, "tick 2000", "spawn zombie 0.5 64 -2.5", "spawn cow 0.5 64 3",
                "press J", "tick", "render", "tick 20", "status zombie1", "hurt Steve 3 by zombie1", "status",
                "tick 80", "status zombie1", "press J", "tick");
        assertTrue(out.contains("[Steve bar] The Gorgon's stare turns 1 to stone."), out); // the cow looks away
        // the stand-in has no vanilla stone texture, so the code's own fallback texture is used
        assertTrue(frame(out, 0).contains("entity_cutout_no_cull[minecraft:textures/block/stone.png]=168"), out);
        String zombie = status(out, "zombie1", 0);
        // The stone zombie keeps its spawn position and has zero motion and no AI.
        assertTrue(zombie.startsWith("zombie1 pos 0.50 64.00 -2.50 motion 0.000 0.000 0.000") && zombie.contains("noAI"), out);
        assertEquals(List.of(20.0), health(out, "Steve"), out); // a stone attacker deals nothing
        // By 100 ticks after the cast, the zombie has its AI back.
        assertFalse(status(out, "zombie1", 1).contains("noAI"), out);
        assertTrue(out.contains("[Steve bar] Gorgon's Gaze is on cooldown. (1m 34s left)"), out);
    }

    @Test
    void gorgonsGazeCastAgainOnAStoneMobStillGivesItsAiBack() throws Exception {
        // Steve stands between Alex and the zombie. Alex's cast 10 ticks after Steve's catches
        // both the already-stone zombie and Steve. The status 120 ticks later checks that the
        // overlapping casts still leave the zombie's AI restored.
        String out = Game.play(APOSTLE, "tick 2000", "join Alex", "tp 0.5 64 1.5", "as Steve",
                "/greekworship give Alex athena 200", "tick 189", "spawn zombie 0.5 64 -2.5", "press J", "tick",
                "tick 10", "as Alex", "press J", "tick", "tick 120", "status zombie1");
        assertTrue(out.contains("[Alex bar] The Gorgon's stare turns 2 to stone."), out); // the zombie and Steve
        assertFalse(status(out, "zombie1", 0).contains("noAI"), out);
    }

    @Test
    void t4OutnumberedGuardCutsDamagePerDistinctAttacker() throws Exception {
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 3", "spawn cow 3.5 64 3",
                "hurt Steve 5 by cow1", "status", "hurt Steve 5 by cow1", "status", "hurt Steve 5 by cow2", "status");
        // The 5s become 4.5, then 4.5 again from the same cow, then 4 once a second cow has hit:
        // 20, 15.5, 11.0, 7.0.
        assertEquals(List.of(15.5, 11.0, 7.0), health(out, "Steve"), out); // -10%, -10%, -20%
    }

    @Test
    void parryHoldsFifteenTicksForOneHitFromALivingAttacker() throws Exception {
        // The first stance is hit on tick 15 after the press, and the second one tick later. The
        // third stance first takes a hit with no attacker, which is not parried, costs the full 2,
        // and still uses up the stance, so the cow's next hit lands too.
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 0.5 64 3",
                "press G", "tick", "tick 14", "hurt Steve 2 by cow1", "hurt Steve 2 by cow1", "status",
                "tick 200", "press G", "tick", "tick 15", "hurt Steve 2 by cow1", "status",
                "tick 200", "press G", "tick", "hurt Steve 2", "hurt Steve 2 by cow1", "status");
        // parried on the window's last tick, once; the guard's 10% cut applies to the cow's hits
        assertEquals(1, count(out, "You parry the blow!"), out);
        // The trace is 20 - 1.8 = 18.2, then - 1.8 = 16.4, then - 2 - 1.8 = 12.6.
        assertEquals(List.of(18.2, 16.4, 12.6), health(out, "Steve"), out);
    }

    @Test
    void borrowedFaceCooldownIsFiveTimesTheDisguiseAtLeastTenSeconds() throws Exception {
        File world = Game.newWorld();
        Game.playIn(world, "join Alex");
        // The first disguise is ended by H after 20 ticks (1s × 5 = 5s, raised to 10s), and the
        // immediate H is refused. The second lasts 100 ticks, giving 25s. tick 510 outlasts that
        // cooldown. The third is left alone for 2400 ticks and fades by itself, giving 120s × 5 =
        // 10m.
        String out = Game.playIn(world, APOSTLE, "tick 200",
                "press H", "tick", "type alex", "key enter", "tick 20", "press H", "tick", "press H", "tick",
                "tick 200", "press H", "tick", "type alex", "key enter", "tick 100", "press H", "tick",
                "tick 510", "press H", "tick", "type alex", "key enter", "tick 2400");
        // Alex is offline, known from the profile cache
        assertTrue(out.contains("[Steve bar] Your borrowed face fades. (10s until you can borrow another)"), out);
        assertTrue(out.contains("[Steve bar] Borrowed Face is on cooldown. (9s left)"), out);
        assertTrue(out.contains("[Steve bar] Your borrowed face fades. (25s until you can borrow another)"), out);
        assertTrue(out.contains("[Steve bar] Your borrowed face fades. (10m 0s until you can borrow another)"), out);
    }

    @Test
    void guardCutIsCappedAtFiftyPercentAndForgetsAttackersAfterSixtyTicks() throws Exception {
        String out = Game.play(APOSTLE, "tick 200", "spawn cow 1 64 3", "spawn cow 2 64 3", "spawn cow 3 64 3",
                "spawn cow 4 64 3", "spawn cow 5 64 3", "spawn cow 6 64 3",
                "hurt Steve 2 by cow1", "hurt Steve 2 by cow2", "hurt Steve 2 by cow3", "hurt Steve 2 by cow4",
                "hurt Steve 2 by cow5", "hurt Steve 2 by cow6", "status", "tick 60", "hurt Steve 2 by cow6", "status",
                "hurt Steve 2", "status");
        // 1.8 + 1.6 + 1.4 + 1.2 + 1.0 + 1.0; then one attacker again; no attacker, no cut
        assertEquals(List.of(12.0, 10.2, 8.2), health(out, "Steve"), out);
    }
}
