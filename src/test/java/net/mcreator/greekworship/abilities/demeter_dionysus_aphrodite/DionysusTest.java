/*
 * Plays Dionysus's Grapevine Restoration, Ecstatic Frenzy, Bacchanalia and honey blessing through
 * scripted sessions run by Game.play. Tests read effect lists, health, vertex counts and particle
 * names back from the returned text. Where durations can drift, regular expressions match the
 * shape of the effect line rather than exact tick counts.
 */
package net.mcreator.greekworship.abilities.demeter_dionysus_aphrodite;

import static net.mcreator.greekworship.Out.effects;
import static net.mcreator.greekworship.Out.frame;
import static net.mcreator.greekworship.Out.health;
import static net.mcreator.greekworship.Out.vertices;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** Dionysus's Grapevine Restoration, Ecstatic Frenzy, Bacchanalia and honey blessing, played as the README starts the game. */
class DionysusTest {
    private static final String APOSTLE = "/greekworship give Steve dionysus 150";

    @Test
    void y1GrapevineRestorationRegeneratesTheCasterInsideTheRing() throws Exception {
        // Steve starts at 10 and heals 2 in the 40 ticks inside the ring. After the teleport to x
        // 10, z 10 and 60 ticks, the effects have lapsed and health stays at 12.
        String out = Game.play(APOSTLE, "tick 300", "hurt Steve 10", "press G", "tick", "tick 40", "status",
                "render", "tp 10 64 10", "tick 60", "status", "press G", "tick");
        assertTrue(out.contains("[Steve bar] Vines rise to shelter you!"), out);
        List<String> effects = effects(out, "Steve");
        assertTrue(effects.get(0).matches("Regeneration II \\(\\d+ ticks\\), Saturation \\(\\d+ ticks\\), Speed \\(\\d+ ticks\\)"), out);
        assertEquals("none", effects.get(1), out); // left the ring: no renewal
        assertEquals(List.of(12.0, 12.0), health(out, "Steve"), out); // healed 2 inside, nothing after
        // 16 vines × 8 segments × 2 vertices per segment = 256.
        assertEquals(256, vertices(frame(out, 0), "lines"), out); // 16 vines of 8 segments
        assertFalse(frame(out, 0).contains("\nthin lines:"), out); // each drawn at full width
        assertTrue(out.contains("[Steve bar] Grapevine Restoration is on cooldown. (9s left)"), out);
    }

    @Test
    void y2EcstaticFrenzyBuffsUnderNauseaThenCrashes() throws Exception {
        // The second H press comes 10 ticks in and is refused on the cooldown. tick 190 then lets
        // the frenzy run out into the crash.
        String out = Game.play(APOSTLE, "tick 300", "press H", "tick", "tick 10", "status",
                "press H", "tick", "tick 190", "status");
        assertTrue(out.contains("[Steve bar] The wine takes hold..."), out);
        List<String> effects = effects(out, "Steve");
        assertTrue(effects.get(0).matches("Nausea \\(\\d+ ticks\\), Strength.*, Speed.*"), out);
        assertTrue(out.contains("[Steve bar] Ecstatic Frenzy is on cooldown. (14s left)"), out);
        assertTrue(out.contains("[Steve bar] ...and the crash follows."), out);
        assertTrue(effects.get(1).contains("Weakness (100 ticks), Slowness (100 ticks)"), out);
    }

    @Test
    void y3BacchanaliaGivesEachoneInsideADifferentEffect() throws Exception {
        // The zombie and cow are within about 4 blocks of Steve. The set collects Steve's, the
        // zombie's and the cow's first effect, so a size of 3 means each one got a different
        // effect.
        String out = Game.play(APOSTLE, "tick 1800", "spawn zombie 3 64 3", "spawn cow -3 64 2",
                "spawn armor_stand 20 64 0", "press J", "tick", "tick 2", "status", "status zombie1", "status cow1",
                "status armor_stand1", "render", "particles", "press J", "tick");
        assertTrue(out.contains("[Steve bar] Let the revelry begin!"), out);
        Set<String> given = new HashSet<>();
        for (String name : List.of("Steve", "zombie1", "cow1")) {
            String effect = effects(out, name).get(0);
            assertTrue(effect.matches("[A-Z][^,]* \\(119 ticks\\)"), out);
            given.add(effect);
        }
        assertEquals(3, given.size(), out);
        assertEquals(List.of("none"), effects(out, "armor_stand1"), out); // 19.5 blocks away
        assertEquals(164, vertices(frame(out, 0), "greekworship_smoke_disc"), out); // two dashed rings
        assertTrue(out.contains("minecraft:witch="), out); // sparks rising in the zone
        assertTrue(out.contains("[Steve bar] Bacchanalia is on cooldown. (1m 29s left)"), out);
    }

    @Test
    void y4HoneyBlessesOnlyAWorshipper() throws Exception {
        // The first bottle is drunk with no devotion and blesses nothing. The second, after a
        // grant of only 1, gives one effect for 400 ticks.
        String out = Game.play("give honey_bottle 2", "drink", "status",
                "/greekworship give Steve dionysus 1", "drink", "status");
        List<String> effects = effects(out, "Steve");
        assertEquals("none", effects.get(0), out);
        assertTrue(effects.get(1).matches("[A-Z][^,]* \\(400 ticks\\)"), out);
    }
}
