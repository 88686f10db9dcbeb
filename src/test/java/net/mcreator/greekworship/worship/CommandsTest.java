/*
 * Checks the /greekworship commands: give, leaderboard and abilitydamage, typed both by the
 * operator Steve and by the plain player Alex. Each test scripts commands through Game.play and
 * looks for their exact chat replies, so any wording change breaks it. Errors are checked by their
 * messages: unknown names list the valid set, a negative multiplier is rejected by the argument
 * range, and a non-operator is told the argument is incorrect. One test also fires a power to show
 * that a multiplier changes later damage.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** W1-W4: the /greekworship commands typed by an operator (Steve) and a plain player (Alex). */
class CommandsTest {
    @Test
    void w1GiveAddsDevotionRefusesUnknownGodAndNonOperators() throws Exception {
        // God names are accepted in any case; 20 + 12.9 = 32.9 is shown as "now 32 total", so the
        // total is printed as a whole number.
        String out = Game.play("join Alex", "as Steve", "/greekworship give Alex zeus 20", "/greekworship give Alex ZEUS 12.9",
                "/greekworship give Steve thor 5", "as Alex", "/greekworship give Alex zeus 100", "/greekworship leaderboard zeus");
        assertTrue(out.contains("[Steve chat] Gave Alex 20.0 devotion to Zeus (now 20 total)"), out);
        assertTrue(out.contains("[Steve chat] Gave Alex 12.9 devotion to Zeus (now 32 total)"), out);
        assertTrue(out.contains("[Steve chat] Unknown god: thor. Valid gods: zeus, poseidon, hades, artemis, hermes, "
                + "hephaestus, dionysus, ares, apollo, athena, demeter, aphrodite"), out);
        // Alex is not an operator, so his give fails as an argument error and his devotion stays
        // at 32.
        assertTrue(out.contains("[Alex chat] Incorrect argument for command\n[Alex chat] ...ekworship give Alex zeus 100<--[HERE]"), out);
        assertTrue(out.contains("[Alex chat] 1. Alex - 32\n"), out);
    }

    @Test
    void w2LeaderboardRanksOnlinePlayersAndShowsRecordedApostle() throws Exception {
        // Steve's 200 makes him Apostle at tick 200; the Hades board is asked before then and has
        // nobody on it.
        String out = Game.play("join Alex", "as Steve", "/greekworship give Alex zeus 50", "/greekworship give Steve zeus 200",
                "/greekworship leaderboard hades", "tick 200", "as Alex", "/greekworship leaderboard Zeus",
                "/greekworship leaderboard thor");
        assertTrue(out.contains("[Steve chat] === Hades Leaderboard (online players) ===\n"
                + "[Steve chat] No online players currently worship Hades.\n[Steve chat] You have"), out);
        assertTrue(out.contains("[Alex chat] === Zeus Leaderboard (online players) ===\n[Alex chat] 1. Steve - 200 [APOSTLE]\n"
                + "[Alex chat] 2. Alex - 50\n[Alex chat] All-time recorded Apostle: Steve (200)\n"), out);
        assertTrue(out.contains("[Alex chat] Unknown god: thor. Valid gods: zeus, "), out);
    }

    @Test
    void w3AbilityDamageScalesLaterDamageAndRefusesUnknownAbility() throws Exception {
        // The armor stand starts at 20 health; the mixed-case name is stored in lower case, and
        // the −1 multiplier must be refused.
        String out = Game.play("/greekworship give Steve zeus 150", "tick 200", "spawn armor_stand 0.5 64 5",
                "/greekworship abilitydamage Chain_Lightning 0.5", "/greekworship abilitydamage fireball 2",
                "/greekworship abilitydamage sunder -1", "face 0.5 65 5", "press G", "tick", "status armor_stand1",
                "complete /greekworship abilitydamage s", "join Alex", "/greekworship abilitydamage sunder 3");
        assertTrue(out.contains("[Steve chat] Set 'chain_lightning' damage multiplier to 0.5x."), out);
        assertTrue(out.contains("[Steve chat] Unknown ability: fireball. Valid abilities: tidal_wave, maelstrom, chain_lightning, "), out);
        assertTrue(out.contains("[Steve chat] Double must not be less than 0.0, found -1.0"), out);
        // Chain Lightning's first hit of 5 at 0.5× takes 2.5 from 20.
        assertTrue(out.contains("health 17.5/20.0"), out); // 5 x 0.5
        // "s" matches every name in which it begins the name or a part after an underscore, which
        // is why maelstrom is not listed.
        assertTrue(out.contains("suggestions: [forge_hammer_slam, parrying_stance, soul_drain, storm_call, sunder, trappers_snare]"), out);
        assertTrue(out.contains("[Alex chat] Incorrect argument for command"), out);
    }

    @Test
    void w4AbilityDamageListShowsDefaultThenSetMultipliers() throws Exception {
        // Lists once before any multiplier is set and again after storm_call is set to 2.
        String out = Game.play("/greekworship abilitydamage list", "/greekworship abilitydamage storm_call 2",
                "/greekworship abilitydamage list");
        assertTrue(out.contains("[Steve chat] No ability damage multipliers set - everything is at the default 1.0x.\n"), out);
        assertTrue(out.endsWith("[Steve chat] === Ability Damage Multipliers ===\n[Steve chat] storm_call: 2.0x\n"), out);
        // Only multipliers that have been set are listed.
        assertFalse(out.contains("chain_lightning"), out);
    }
}
