/*
 * Checks that worship state survives a restart by running two server sessions on one world folder.
 * The first run sets devotion, the Apostle flag, a shrine prayer and a damage multiplier; the
 * second reads them back through commands and shrine use. It then opens the gzip-compressed
 * registry file in the world's data folder directly, to confirm that an offline player's entry is
 * still written.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/**
 * W11: what the mod keeps is written to the world folder on quit and read back on the next start
 * (quests kept over a restart are shown in QuestTest, where every quest is worked on after one).
 */
class PersistenceTest {
    @Test
    void w11WorshipStateAndSavedDataAreReadBackAfterARestart() throws Exception {
        File world = Game.newWorld();
        // Steve becomes Apostle at tick 200 and prays at the new shrine at game time 200.
        Game.playIn(world, "join Alex", "as Steve", "/greekworship give Alex hades 7", "/greekworship give Steve zeus 150",
                "tick 200", "setblock 2 64 0 greekworship:divine_shrine", "use 2 64 0",
                "/greekworship abilitydamage chain_lightning 2");
        // The same shrine is used again, then a second shrine is dedicated with a sneaking use and
        // prayed at with a plain use.
        String out = Game.playIn(world, "/greekworship leaderboard zeus", "/greekworship abilitydamage list", "use 2 64 0",
                "setblock 4 64 0 greekworship:divine_shrine", "sneak on", "use 4 64 0", "sneak off", "use 4 64 0",
                "/greekworship give Steve zeus 1");
        // devotion, Apostle flag, recorded Apostle
        assertTrue(out.contains("[Steve chat] 1. Steve - 155 [APOSTLE]\n[Steve chat] All-time recorded Apostle: Steve (150)\n"), out);
        assertTrue(out.contains("[Steve chat] chain_lightning: 2.0x\n"), out);
        // shrine dedication, prayer cooldown stamped at game time 200 and game time itself
        assertTrue(out.contains("[Steve bar] Zeus is not yet ready to hear you again. (3m 0s left)\n"), out);
        assertTrue(out.contains("[Steve chat] You already worship Zeus! Praying to Poseidon again"), out); // current god
        // The registry keeps offline Alex: read back, then written again with Steve's change.
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(world, "data/greekworship_registry.dat")))) {
            // ISO_8859_1 maps every byte to one character, so names can be searched in the raw
            // compressed-then-inflated bytes.
            String registry = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(registry.contains("Alex") && registry.contains("hades") && registry.contains("Steve"), registry);
        }
    }
}
