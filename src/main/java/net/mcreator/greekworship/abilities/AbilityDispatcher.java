/*
 * Routes each of three ability slots to the handler of the god the player serves as Apostle. Every
 * slot method checks the twelve gods in the same fixed order, Poseidon first and Athena last, and
 * calls only the first match. A player recorded as Apostle of several gods therefore only ever
 * gets the earliest one in that order. When none of the twelve match, notApostleOfAnything decides
 * whether the player sees a message; the slot methods keep no state of their own.
 */
package net.mcreator.greekworship.abilities;

import net.mcreator.greekworship.worship.Gods;
import net.mcreator.greekworship.worship.WorshipData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class AbilityDispatcher {

    /**
     * Slot 1, for example: a Hermes Apostle who is not also Apostle of Poseidon, Zeus or Hades
     * reaches wingtipDash. The return after each call stops any later check from also firing.
     */
    public static void useAbility1(ServerPlayer player) {
        if (WorshipData.isApostle(player, "poseidon")) { PoseidonAbilities.waterDash(player); return; }
        if (WorshipData.isApostle(player, "zeus")) { ZeusAbilities.chainLightning(player); return; }
        if (WorshipData.isApostle(player, "hades")) { HadesAbilities.soulDrain(player); return; }
        if (WorshipData.isApostle(player, "hermes")) { HermesAbilities.wingtipDash(player); return; }
        if (WorshipData.isApostle(player, "hephaestus")) { HephaestusAbilities.forgeHammerSlam(player); return; }
        if (WorshipData.isApostle(player, "artemis")) { ArtemisAbilities.hunterMark(player); return; }
        if (WorshipData.isApostle(player, "ares")) { AresAbilities.rend(player); return; }
        if (WorshipData.isApostle(player, "apollo")) { ApolloAbilities.foretell(player); return; }
        if (WorshipData.isApostle(player, "demeter")) { DemeterAbilities.wildGrowth(player); return; }
        if (WorshipData.isApostle(player, "dionysus")) { DionysusAbilities.grapevineRestoration(player); return; }
        if (WorshipData.isApostle(player, "aphrodite")) { AphroditeAbilities.loversWhisper(player); return; }
        if (WorshipData.isApostle(player, "athena")) { AthenaAbilities.parryingStance(player); return; }
        // Reached only when none of the twelve checks above matched.
        notApostleOfAnything(player);
    }

    public static void useAbility2(ServerPlayer player) {
        if (WorshipData.isApostle(player, "poseidon")) { PoseidonAbilities.tidalWave(player); return; }
        if (WorshipData.isApostle(player, "zeus")) { ZeusAbilities.stormCall(player); return; }
        if (WorshipData.isApostle(player, "hades")) { HadesAbilities.curseOfTheDamned(player); return; }
        if (WorshipData.isApostle(player, "hermes")) { HermesAbilities.caduceusSlumber(player); return; }
        if (WorshipData.isApostle(player, "hephaestus")) { HephaestusAbilities.moltenArmor(player); return; }
        if (WorshipData.isApostle(player, "artemis")) { ArtemisAbilities.trappersSnare(player); return; }
        if (WorshipData.isApostle(player, "ares")) { AresAbilities.challenge(player); return; }
        if (WorshipData.isApostle(player, "apollo")) { ApolloAbilities.radiantVerdict(player); return; }
        if (WorshipData.isApostle(player, "demeter")) { DemeterAbilities.thornskin(player); return; }
        if (WorshipData.isApostle(player, "dionysus")) { DionysusAbilities.ecstaticFrenzy(player); return; }
        if (WorshipData.isApostle(player, "aphrodite")) { AphroditeAbilities.heartbreak(player); return; }
        if (WorshipData.isApostle(player, "athena")) { AthenaAbilities.borrowedFace(player); return; }
        notApostleOfAnything(player);
    }

    public static void useAbility3(ServerPlayer player) {
        if (WorshipData.isApostle(player, "poseidon")) { PoseidonAbilities.maelstrom(player); return; }
        if (WorshipData.isApostle(player, "zeus")) { ZeusAbilities.thunderLeap(player); return; }
        if (WorshipData.isApostle(player, "hades")) { HadesAbilities.armyOfTheDead(player); return; }
        if (WorshipData.isApostle(player, "hermes")) { HermesAbilities.hermesFlight(player); return; }
        if (WorshipData.isApostle(player, "hephaestus")) { HephaestusAbilities.sunder(player); return; }
        if (WorshipData.isApostle(player, "artemis")) { ArtemisAbilities.moonsWrath(player); return; }
        if (WorshipData.isApostle(player, "ares")) { AresAbilities.aristeia(player); return; }
        if (WorshipData.isApostle(player, "apollo")) { ApolloAbilities.writtenFate(player); return; }
        if (WorshipData.isApostle(player, "demeter")) { DemeterAbilities.famine(player); return; }
        if (WorshipData.isApostle(player, "dionysus")) { DionysusAbilities.bacchanalia(player); return; }
        if (WorshipData.isApostle(player, "aphrodite")) { AphroditeAbilities.totalDevotion(player); return; }
        if (WorshipData.isApostle(player, "athena")) { AthenaAbilities.gorgonsGaze(player); return; }
        notApostleOfAnything(player);
    }

    /**
     * Prints the "no power bound" message only when the player is Apostle of some god in Gods.ALL.
     * Because the twelve gods above each have a handler on every slot, this applies only to a god
     * in Gods.ALL outside those twelve. A player who serves no god gets no feedback at all.
     */
    private static void notApostleOfAnything(ServerPlayer player) {
        boolean isAnyApostle = false;
        for (String god : Gods.ALL) {
            if (WorshipData.isApostle(player, god)) { isAnyApostle = true; break; }
        }
        if (isAnyApostle) {
            player.m_5661_(
                    Component.m_237113_("Your god has no power bound to this key yet."),
                    true
            );
        }
    }
}
