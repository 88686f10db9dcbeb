// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (chat colours; the mod uses no other format).
package net.minecraft;

/** Chat colours, each with its legacy code char. */
public enum ChatFormatting {
    GOLD("gold", '6'),
    GRAY("gray", '7'),
    BLUE("blue", '9'),
    AQUA("aqua", 'b'),
    RED("red", 'c'),
    LIGHT_PURPLE("light_purple", 'd'),
    YELLOW("yellow", 'e');

    private final String name;
    private final char code;

    ChatFormatting(String name, char code) {
        this.name = name;
        this.code = code;
    }

    /** Lower-case name as used in JSON text ("gold"). */
    public String getName() {
        return name;
    }

    /** Legacy code, e.g. "\u00a76" for GOLD. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
