/*
 * Defines 23 string constants naming abilities, grouped by god under comments. Each value is its
 * constant's name in lowercase. ALL lists the same 23 constants in declaration order so callers
 * can loop over every key. The array is written out by hand, so a constant added above must also
 * be added to ALL or any loop over it will skip the new key.
 */
package net.mcreator.greekworship.abilities;

public class AbilityKeys {

    // Poseidon
    public static final String TIDAL_WAVE = "tidal_wave";
    public static final String MAELSTROM  = "maelstrom";
    // Zeus
    public static final String CHAIN_LIGHTNING = "chain_lightning";
    public static final String STORM_CALL      = "storm_call";
    /**
     * Zeus, Hades, Artemis and Ares each have three keys here; every other god lists one or two.
     */
    public static final String THUNDER_LEAP    = "thunder_leap";
    // Hades
    public static final String SOUL_DRAIN         = "soul_drain";
    public static final String CURSE_OF_THE_DAMNED = "curse_of_the_damned";
    public static final String ARMY_OF_THE_DEAD    = "army_of_the_dead";
    // Hermes
    public static final String HERMES_FLIGHT = "hermes_flight";
    // Hephaestus
    public static final String FORGE_HAMMER_SLAM = "forge_hammer_slam";
    public static final String SUNDER            = "sunder";
    // Artemis
    public static final String HUNTER_MARK  = "hunter_mark";
    public static final String TRAPPERS_SNARE = "trappers_snare";
    public static final String MOONS_WRATH    = "moons_wrath";
    // Ares
    public static final String REND     = "rend";
    public static final String CHALLENGE = "challenge";
    public static final String ARISTEIA = "aristeia";
    // Apollo
    public static final String RADIANT_VERDICT = "radiant_verdict";
    public static final String WRITTEN_FATE    = "written_fate";
    // Demeter
    public static final String THORNSKIN = "thornskin";
    /**
     * Changing any string value here changes the key under which data for that ability is looked
     * up.
     */
    public static final String FAMINE    = "famine";
    // Aphrodite
    public static final String HEARTBREAK = "heartbreak";
    // Athena
    public static final String PARRYING_STANCE = "parrying_stance";

    // All keys above
    public static final String[] ALL = {
            TIDAL_WAVE, MAELSTROM,
            CHAIN_LIGHTNING, STORM_CALL, THUNDER_LEAP,
            SOUL_DRAIN, CURSE_OF_THE_DAMNED, ARMY_OF_THE_DEAD,
            HERMES_FLIGHT,
            FORGE_HAMMER_SLAM, SUNDER,
            HUNTER_MARK, TRAPPERS_SNARE, MOONS_WRATH,
            REND, CHALLENGE, ARISTEIA,
            RADIANT_VERDICT, WRITTEN_FATE,
            THORNSKIN, FAMINE,
            HEARTBREAK,
            PARRYING_STANCE
    };
}
