/*
 * Lists the twelve god keys in one array; "zeus" here matches the key ZeusAbilities uses.
 */
package net.mcreator.greekworship.worship;

/** Canonical god keys. */
public class Gods {
    public static final String[] ALL = new String[]{
            "zeus","poseidon","hades","artemis","hermes","hephaestus","dionysus","ares","apollo","athena","demeter","aphrodite"
    };
}
