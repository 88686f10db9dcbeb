package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void giveAddsDevotionAndRefusesUnknownGod() throws Exception {
        String out = Game.play("/greekworship give Steve zeus 20", "/greekworship give Steve thor 5");
        assertTrue(out.contains("[Steve chat] Gave Steve 20.0 devotion to Zeus (now 20 total)"), out);
        assertTrue(out.contains("Unknown god: thor. Valid gods: zeus, "), out);
    }
}
