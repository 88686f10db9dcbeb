/*
 * Plays Demeter's Wild Growth, Thornskin, Famine and passives through scripted sessions run by
 * Game.play. Assertions read positions, health, effects, particles and the block lists of rendered
 * frames from the returned text. The passives test raises devotion in two grants, 1 and then 149.
 * This shows that farmland is kept at any devotion, while halved knockback and Green Thumb arrive
 * only with the Apostle.
 */
package net.mcreator.greekworship.abilities.demeter_dionysus_aphrodite;

import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static net.mcreator.greekworship.Out.vector;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Demeter's Wild Growth, Thornskin, Famine and passives, played as the README starts the game. */
class DemeterTest {
    private static final String APOSTLE = "/greekworship give Steve demeter 150";

    @Test
    void d1WildGrowthHoldsAWalkingZombieBehindTheWallUntilItWithers() throws Exception {
        // The zombie spawns at z 4.2, between the bramble wall and Steve's far side. It is read 40
        // ticks after the cast, then 80 ticks later, after the wall is gone.
        String out = Game.play(APOSTLE, "tick 300", "look 0 0", "spawn zombie 2 64 4.2",
                "press G", "tick", "tick 40", "status zombie1", "tick 80", "status zombie1", "press G", "tick");
        assertTrue(out.contains("[Steve bar] The ground erupts into brambles!"), out);
        List<double[]> pos = vector(out, "zombie1", "pos");
        assertTrue(pos.get(0)[2] > 3.5, out); // pushed back out of the wall (z 2.5 to 3.5)
        assertTrue(pos.get(1)[2] < 3.0, out); // the wall is gone: it walks on to Steve
        assertTrue(out.contains("[Steve bar] Wild Growth is on cooldown. (8s left)"), out);
    }

    @Test
    void d2ThornskinStacksThornsOnAMeleeAttacker() throws Exception {
        // Alex stands 2 blocks in front and attacks once. After tick 20, the single thorn stack
        // has cost him 1, taking him from 20 to 19.
        String out = Game.play(APOSTLE, "tick 300", "join Alex", "tp 0.5 64 2", "as Steve",
                "press H", "tick", "as Alex", "attack Steve", "tick 20", "status Alex", "as Steve", "press H", "tick");
        assertTrue(out.contains("[Steve bar] Your skin hardens into bark and thorns!"), out);
        assertTrue(out.contains("[Alex bar] Thorns dig into you! (x1)"), out);
        assertEquals(List.of(19.0), health(out, "Alex"), out);
        assertTrue(out.contains("[Steve bar] Thornskin is on cooldown. (13s left)"), out);
    }

    @Test
    void d3FamineMakesTheZoneHurtMore() throws Exception {
        // tick 1800 lets Famine be ready. The extra tick after the press gives the zone time to
        // form before the armour stand is hurt.
        String out = Game.play(APOSTLE, "tick 1800", "spawn armor_stand 0.5 64 2", "press J", "tick", "tick",
                "hurt armor_stand1 10", "status armor_stand1", "particles", "press J", "tick");
        assertTrue(out.contains("[Steve bar] The land withers at your call..."), out);
        assertEquals(List.of(9.0), health(out, "armor_stand1"), out); // 10 x 1.1
        assertTrue(out.contains("particles: {minecraft:ash=30}"), out); // the withering burst
        assertTrue(out.contains("[Steve bar] Famine is on cooldown. (1m 29s left)"), out);
    }

    @Test
    void d4PassivesKeepFarmlandHalveKnockbackAndGrowCrops() throws Exception {
        // Stepping down from y 66 onto farmland tests trampling: without devotion 0 63 0 turns to
        // dirt, while with devotion 3 63 0 stays farmland. The armour stand's hits measure
        // knockback before and after the Apostle grant. The wheat 1 block from Steve grows fully
        // over tick 2000, and the wheat at 12 64 12 stays at age 0.
        String out = Game.play("setblock 0 63 0 farmland", "setblock 3 63 0 farmland",
                "setblock 4 64 1 wheat", "setblock 12 64 12 wheat", "spawn armor_stand 3.5 64 3",
                "tp 0.5 66 0.5", "tick 20", // no devotion: trampled
                "/greekworship give Steve demeter 1", "tp 3.5 66 0.5", "tick 20", "render",
                "hurt Steve 1 by armor_stand1", "status",
                "/greekworship give Steve demeter 149", "tick 2000", "tp 3.5 64 0.5",
                "hurt Steve 1 by armor_stand1", "status", "render");
        assertTrue(frame(out, 0).contains("minecraft:dirt at 0 63 0, minecraft:farmland[moisture=0] at 3 63 0"), out);
        assertTrue(out.contains("0.361 -0.400 onGround"), out); // worshipper: full knockback
        assertTrue(out.contains("[Steve chat] You have become the Apostle of Demeter!"), out);
        assertTrue(out.contains("0.161 -0.200 onGround"), out); // Apostle: halved
        assertTrue(frame(out, 1).contains("minecraft:wheat[age=7] at 4 64 1"), out); // Green Thumb
        assertTrue(frame(out, 1).contains("minecraft:wheat[age=0] at 12 64 12"), out); // out of reach
    }

    @Test
    void thornStacksAddUpAndDealTheirCountEverySecondUntilTheyLapse() throws Exception {
        // The three attacks build 3 stacks, which take 3 each second: 17, 14, 11. Sixty ticks
        // after the last hit the stacks lapse, and an attack once Thornskin is over adds no stack,
        // so Alex stays at 11.
        String out = Game.play(APOSTLE, "tick 300", "join Alex", "tp 0.5 64 2", "as Steve", "press H", "tick",
                "as Alex", "attack Steve", "attack Steve", "attack Steve",
                "tick 19", "status Alex", "tick 20", "status Alex", "tick 20", "status Alex",
                "tick 20", "status Alex", // stacks lapsed 60 ticks after the last hit
                "tick 30", "attack Steve", "tick 40", "status Alex"); // Thornskin is over
        assertTrue(out.contains("[Alex bar] Thorns dig into you! (x3)"), out);
        assertFalse(out.contains("(x4)"), out);
        assertEquals(List.of(17.0, 14.0, 11.0, 11.0, 11.0), health(out, "Alex"), out);
    }

    @Test
    void famineCutsHealingToAQuarterAndAddsTenPercentPerStackUpToForty() throws Exception {
        // Alex has Dionysus, stands at x 1.5 inside the zone and drops from 20 to 6 before using
        // his Regeneration II ability. The armour stand takes 2 every 40 ticks, so each hit reads
        // a stack count one higher. The zombie spawned at z -1 hits Steve one tick after
        // appearing.
        String out = Game.play(APOSTLE, "join Alex", "as Steve", "/greekworship give Alex dionysus 150", "tick 1800",
                "as Alex", "tp 1.5 64 0.5", "hurt Alex 14", "press G", "tick", "as Steve", // Regeneration II
                "spawn armor_stand 0.5 64 2", "press J", "tick", "tick", "hurt armor_stand1 2",
                "tick 40", "hurt armor_stand1 2", "tick 40", "hurt armor_stand1 2", "status Alex",
                "tick 40", "hurt armor_stand1 2", "spawn zombie 0.5 64 -1", "tick", "status Steve",
                "tick 39", "hurt armor_stand1 2", "status armor_stand1",
                "tick 40", "hurt armor_stand1 2", "status armor_stand1");
        // Four heals of 1 during the ticks inside the zone give 1.
        assertEquals(List.of(7.0), health(out, "Alex"), out);
        // The zombie's hit after 123 ticks inside: 3 x 1.4
        assertEquals(List.of(15.8), health(out, "Steve"), out);
        // 2.2, 2.4, 2.6, 2.8, 2.8 (capped at +40%), then 2 once the zone is gone
        assertEquals(List.of(7.2, 5.2), health(out, "armor_stand1"), out);
    }

    @Test
    void theApostleReplantsOnlyFullyGrownCropsAndNotWhileSneaking() throws Exception {
        // Steve breaks four crops standing and one while sneaking. After join, the last break is
        // made by Alex. Only the fully grown wheat, nether wart and beetroots reappear at age 0.
        // The age-6 wheat, the carrots broken while sneaking and Alex's potatoes leave nothing.
        String out = Game.play(APOSTLE, "tick 200",
                "setblock 1 64 1 wheat[age=7]", "setblock 2 64 1 wheat[age=6]", "setblock 3 64 1 nether_wart[age=3]",
                "setblock 4 64 1 beetroots[age=3]", "setblock 5 64 1 carrots[age=7]", "setblock 6 64 1 potatoes[age=7]",
                "break 1 64 1", "break 2 64 1", "break 3 64 1", "break 4 64 1",
                "sneak on", "break 5 64 1", "sneak off",
                "join Alex", "break 6 64 1", "tick", "render");
        String frame = frame(out, 0);
        assertTrue(frame.contains("blocks: minecraft:wheat[age=0] at 1 64 1, minecraft:nether_wart[age=0] at 3 64 1, "
                + "minecraft:beetroots[age=0] at 4 64 1\n"), out);
    }
}
