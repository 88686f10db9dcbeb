/*
 * Checks two things seen from the client: the clickable invite sent at every login, and the
 * ability key mappings. The invite test reuses one world folder, so the second run shows that the
 * message is sent again on a later start, even though the first run already greeted the player.
 * The key test compares the action-bar lines and the sounds of a forge round against fixed
 * expected lists, so any extra line would fail it.
 */
package net.mcreator.greekworship.worship;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.greekworship.Game;
import org.junit.jupiter.api.Test;

/** W12-W13: the login invite and the key mappings pressed on the client. */
class ClientTest {
    /**
     * Starts after the player name, so that it can be prefixed with "[Steve" or "[Alex" for each
     * recipient.
     */
    private static final String INVITE = " chat] Join the Greek Worship Discord: https://invite.example/community"
            + " {click: open_url https://invite.example/community} {hover: Click to open the Discord invite}";

    @Test
    void w12EveryLoginGetsTheClickableDiscordInvite() throws Exception {
        File world = Game.newWorld();
        String first = Game.playIn(world, "join Alex");
        // A run with no lines only restarts the world with Steve, so only he is greeted.
        String again = Game.playIn(world);
        assertEquals("[Steve" + INVITE + "\n[Alex" + INVITE + "\n", first);
        assertEquals("[Steve" + INVITE + "\n", again);
    }

    @Test
    void w13AbilityKeysReachTheirSlotsAndZHitsTheForgeTiming() throws Exception {
        // Slots 1-3 of a Zeus Apostle at game time 201: the 300- and 1800-tick cooldowns are not yet run out.
        String zeus = Game.play("/greekworship give Steve zeus 150", "tick 200", "press G", "tick", "press H", "press J", "tick");
        assertEquals(List.of("[Steve bar] No target in sight.", "[Steve bar] Storm Call is on cooldown. (4s left)",
                "[Steve bar] Thunder Leap is on cooldown. (1m 19s left)"),
                zeus.lines().filter(l -> l.contains(" bar]")).collect(Collectors.toList()));
        // Z during a forge round is judged at once (here a miss, far from the centre); a second Z in that round is not.
        String forge = Game.play("/greekworship give Steve hephaestus 150", "tick 200", "setblock 2 64 0 crafting_table",
                "use 2 64 0", "craft iron_sword", "close", "tick 3", "sounds", "press Z", "tick", "sounds", "press Z", "tick",
                "sounds");
        assertTrue(forge.contains("[Steve bar] Round 1/3"), forge);
        assertEquals(List.of("sounds: [minecraft:block.anvil.use players at 0.5 64.5 0.5]",
                "sounds: [minecraft:entity.villager.no players at 0.5 64.5 0.5]", "sounds: []"),
                forge.lines().filter(l -> l.startsWith("sounds:")).collect(Collectors.toList()));
    }
}
