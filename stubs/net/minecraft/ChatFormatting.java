// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (chat colours; the mod uses no other format).
package net.minecraft;

/** Chat colours. */
public enum ChatFormatting {
    /**
     * This stub has only seven colours, while Minecraft's enum also holds the other colours, the
     * styles and RESET.
     */
    GOLD("gold"),
    GRAY("gray"),
    BLUE("blue"),
    AQUA("aqua"),
    RED("red"),
    LIGHT_PURPLE("light_purple"),
    YELLOW("yellow");

    private final String name;

    ChatFormatting(String name) {
        this.name = name;
    }

    /** Lower-case name as used in JSON text ("gold"). */
    public String getName() {
        return name;
    }
}
