/*
 * Checks Hephaestus's slam, armour and sunder, and the forge minigame that follows crafting a
 * tool, weapon or armour piece. Forge scripts open a crafting table, craft, close the table, and
 * then time Z presses against the marker's 28-tick rounds. The count of good hits sets the tier,
 * which shows in the chat message, lore, attribute, enchantment and mining speed. Health, fire,
 * motion and item readings are indexed by the order of status commands.
 */
package net.mcreator.greekworship.abilities.hermes_hephaestus_artemis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.greekworship.Game;
import net.mcreator.greekworship.Out;
import org.junit.jupiter.api.Test;

/** Hephaestus's Apostle on G, H and J, and the forge (jobs F1 to F7). */
class HephaestusTest {
    private static final String APOSTLE = "/greekworship give Steve hephaestus 150";
    /** Opens a crafting table 1 east of Steve. */
    private static final String[] TABLE = {"setblock 1 64 0 crafting_table", "use 1 64 0"};
    /** The marker sweeps 23..0..23 over a 28-tick round: a press sent at tick 7 of a round is centred. */
    private static final String[] THREE_GOOD_HITS = {"close", "tick 6", "press Z", "tick", "tick 28", "press Z", "tick",
            "tick 28", "press Z", "tick", "tick 22"};

    @Test
    void f1ForgeHammerSlamHitsBurnsAndThrowsWhatIsWithinFourAndAHalf() throws Exception {
        // The zombie at x 3.5 is inside the 4.5 reach and the cow at z 8 is outside it. The second
        // G press checks the cooldown.
        String out = Game.play(APOSTLE, "tick 200", "spawn zombie 3.5 64 0.5", "spawn cow 0.5 64 8",
                "press G", "tick", "status zombie1", "status cow1", "press G", "tick");
        // 20 - 7 = 13 from the slam.
        assertEquals(13.0, Out.health(out, "zombie1").get(0), 1e-6, out);
        assertEquals(60, Out.fire(out, "zombie1").get(0), out);
        // 0.7 outward from the slam plus the hit's 0.4 knockback; lifted 0.35.
        assertEquals(1.1, Out.vector(out, "zombie1", "motion").get(0)[0], 1e-3, out);
        assertEquals(10.0, Out.health(out, "cow1").get(0), 1e-6, out);
        assertEquals(0, Out.fire(out, "cow1").get(0), out);
        assertTrue(out.contains("[Steve bar] Forge Hammer Slam is on cooldown. (4s left)"), out);
    }

    @Test
    void f2MoltenArmorCancelsFireCutsOtherDamageAndBurnsTheAttacker() throws Exception {
        // H grants the armour, then lava is put at Steve's feet for three ticks. The cow is named
        // as the source of a 10-point hit so the burn on the attacker can be read.
        String out = Game.play(APOSTLE, "tick 700", "spawn cow 0.5 64 3", "press H", "tick",
                "setblock 0 64 0 lava", "tick 3", "status", "hurt Steve 10 by cow1", "status", "status cow1",
                "press H", "tick", "tick 200", "tp 0.5 64 0.5", "tick", "status");
        assertEquals(20.0, Out.health(out, "Steve").get(0), 1e-6, out);
        assertEquals(0, Out.fire(out, "Steve").get(0), out);
        // 10 x 0.65 = 6.5 taken, a 35% cut: 20 - 6.5 = 13.5.
        assertEquals(13.5, Out.health(out, "Steve").get(1), 1e-6, out);
        assertEquals(60, Out.fire(out, "cow1").get(0), out);
        assertTrue(out.contains("[Steve bar] Molten Armor is on cooldown. (34s left)"), out);
        // Once it has run out, lava burns again: 4 damage and 15 s of fire.
        assertEquals(9.5, Out.health(out, "Steve").get(2), 1e-6, out);
        assertEquals(300, Out.fire(out, "Steve").get(2), out);
    }

    @Test
    void f3SunderWearsDownWhatTheTargetWearsAndHolds() throws Exception {
        // Each press comes 1600 ticks after the last so the cooldown never blocks. The stand
        // behind the wall fails the sight check and the bare cow yields the nothing-to-sunder
        // message. Alex, in iron armour with a sword and a stick in the off hand, is the target
        // sundered twice.
        String out = Game.play(APOSTLE, "tick 1600", "spawn armor_stand 0.5 64 -8", "setblock 0 64 -4 stone",
                "setblock 0 65 -4 stone", "look 180 0", "press J", "tick", "tick 1600",
                "spawn cow 3.5 64 6", "face 3.5 65 6", "press J", "tick", "status cow1", "tick 1600",
                "join Alex", "as Alex", "tp 0.5 64 6.5", "wear chest iron_chestplate", "wear head iron_helmet",
                "give iron_sword", "wear offhand stick", "as Steve", "face 0.5 65 6.5", "press J", "tick",
                "status Alex", "tick 1600", "press J", "tick", "status Alex");
        assertTrue(out.contains("[Steve bar] No target in sight."), out); // the stand is behind a wall
        assertTrue(out.contains("[Steve bar] Target has nothing worth sundering."), out);
        // The cow still loses 7, 10 - 7 = 3, and Alex loses the same, 20 - 7 = 13.
        assertEquals(3.0, Out.health(out, "cow1").get(0), 1e-6, out);
        String first = Out.status(out, "Alex", 0);
        assertEquals(13.0, Out.health(out, "Alex").get(0), 1e-6, out);
        // Each sunder adds 120 damage to every item that has durability; the stick has none and is
        // left as it was.
        assertTrue(first.contains("mainhand: Iron Sword x1 (damage 120/250)"), out);
        assertTrue(first.contains("offhand: Stick x1\n"), out);
        assertTrue(first.contains("chest: Iron Chestplate x1 (damage 120/240)"), out);
        assertTrue(first.contains("head: Iron Helmet x1 (damage 120/165)"), out);
        // The second sunder wears the armour out (removed); the sword still has 10 left.
        String second = Out.status(out, "Alex", 1);
        // Two sunders put the sword at 240 of 250. The chestplate (240) and helmet (165) reached
        // their maximum and broke.
        assertTrue(second.contains("mainhand: Iron Sword x1 (damage 240/250)"), out);
        assertFalse(second.contains("chest:") || second.contains("head:"), out);
    }

    @Test
    void f4ForgeMinigameMakesACraftedSwordMasterwork() throws Exception {
        // Crafting a stick too checks that only the sword starts a minigame, since exactly one
        // forge announcement is expected.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 200"}, TABLE,
                new String[] {"craft iron_sword", "craft stick"}, THREE_GOOD_HITS,
                new String[] {"tick", "status", "spawn armor_stand 0.5 64 2", "attack armor_stand1", "status armor_stand1"}));
        assertEquals(1, Out.count(out, "[Steve chat] Forge the "), out);
        assertTrue(out.contains("[Steve chat] Forge the Iron Sword! Press Z when the marker is centered.\n"), out);
        assertTrue(out.contains("[Steve bar] Round 1/3  [-----------===-------|--]"), out);
        assertTrue(out.contains("[Steve bar] Round 3/3  [-----------=|=----------]"), out);
        assertTrue(out.contains("[Steve chat] Masterwork work on your Iron Sword! (3/3 good hits, +20% stats, Unbreaking 2)"), out);
        String steve = Out.status(out, "Steve", 0);
        assertTrue(steve.contains("Lore:[\"{\\\"text\\\":\\\"Masterwork Hephaestus Forging\\\",\\\"color\\\":\\\"gold\\\",\\\"italic\\\":true}\",\"{\\\"text\\\":\\\"+7.2 Attack Damage\\\",\\\"color\\\":\\\"blue\\\"}\"]"), out);
        assertTrue(steve.contains("Enchantments:[{id:\"minecraft:unbreaking\",lvl:2}]"), out);
        // (1 + 5) x 1.2: the sword hits for 7.2.
        assertTrue(steve.contains("attribute generic.attack_damage 7.20 (base 1.00)"), out);
        // 20 - 7.2 = 12.8, so the masterwork damage lands in full.
        assertEquals(12.8, Out.health(out, "armor_stand1").get(0), 1e-4, out);
    }

    @Test
    void f5ForgedPickaxeMinesFaster() throws Exception {
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 200"}, TABLE,
                new String[] {"craft iron_pickaxe", "close", "tick 6", "press Z", "tick", "tick 80",
                        "break 0 63 3", "give iron_pickaxe", "break 0 63 4"}));
        assertTrue(out.contains("[Steve chat] Fine work on your Iron Pickaxe! (1/3 good hits, +10% stats, Unbreaking 1)"), out);
        // 6.00 x 1.1 = 6.60: the Fine tier's +10% cuts the break from 8 ticks to 7.
        assertTrue(out.contains("broke 0 63 3 in 7 ticks (mining speed 6.60)"), out);
        assertTrue(out.contains("broke 0 63 4 in 8 ticks (mining speed 6.00)"), out);
    }

    @Test
    void f6MendingIsStrippedFromForgedItems() throws Exception {
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 200"}, TABLE,
                new String[] {"craft iron_pickaxe", "close", "tick 90", "/enchant Steve minecraft:mending", "status",
                        "tick 20", "status", "give iron_pickaxe", "/enchant Steve minecraft:mending", "tick 20", "status"}));
        assertTrue(out.contains("[Steve chat] Crude work on your Iron Pickaxe! (0/3 good hits, no stat bonus)"), out);
        assertTrue(Out.status(out, "Steve", 0).contains("minecraft:mending"), out);
        assertFalse(Out.status(out, "Steve", 1).contains("minecraft:mending"), out);
        // The forged-item tag stays on the item whose Mending was stripped.
        assertTrue(Out.status(out, "Steve", 1).contains("HephaestusForged:1b"), out);
        assertTrue(Out.status(out, "Steve", 2).contains("minecraft:mending"), out);
    }

    @Test
    void f7ForgeRingAndScreenShakeAreDrawn() throws Exception {
        // Renders come before the slam, on the tick after it, and 20 ticks later.
        String out = Game.play(APOSTLE, "tick 200", "render", "press G", "tick", "render", "tick 20", "render");
        assertEquals(0, Out.vertices(Out.frame(out, 0), "greekworship_smoke_disc"), out);
        assertTrue(Out.vertices(Out.frame(out, 1), "greekworship_smoke_disc") > 0, out);
        // The screen shake shows as a camera-angle change on the frame right after the slam only.
        assertTrue(Out.frame(out, 1).contains("\ncamera angles changed: "), out);
        assertEquals(0, Out.vertices(Out.frame(out, 2), "greekworship_smoke_disc"), out);
        assertFalse(Out.frame(out, 2).contains("camera angles changed"), out);
    }

    @Test
    void forgeTierComesFromTheGoodHits() throws Exception {
        // Two crafts queue; the sword gets two centred presses (a second press in a round is
        // ignored), the helmet one press far off centre.
        String out = Game.play(Game.lines(new String[] {APOSTLE, "tick 200"}, TABLE,
                new String[] {"craft iron_sword", "craft iron_helmet", "close", "tick 6", "press Z", "press Z", "tick",
                        "tick 28", "press Z", "tick", "tick 51", "press Z", "tick", "tick 90"}));
        assertTrue(out.contains("[Steve chat] Forge the Iron Sword! Press Z when the marker is centered. (1 more queued)"), out);
        assertTrue(out.contains("[Steve chat] Fine work on your Iron Sword! (2/3 good hits, +10% stats, Unbreaking 1)"), out);
        assertTrue(out.contains("[Steve chat] Forge the Iron Helmet! Press Z when the marker is centered.\n"), out);
        assertTrue(out.contains("[Steve chat] Crude work on your Iron Helmet! (0/3 good hits, no stat bonus)"), out);
    }
}
