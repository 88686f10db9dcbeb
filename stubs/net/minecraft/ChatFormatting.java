// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (chat colours and text formats).
package net.minecraft;

/** Chat colours and text formats, each with its legacy code char. */
public enum ChatFormatting {
    GOLD("gold", '6'),
    GRAY("gray", '7'),
    BLUE("blue", '9'),
    AQUA("aqua", 'b'),
    RED("red", 'c'),
    LIGHT_PURPLE("light_purple", 'd'),
    YELLOW("yellow", 'e'),
    OBFUSCATED("obfuscated", 'k', true),
    BOLD("bold", 'l', true),
    STRIKETHROUGH("strikethrough", 'm', true),
    UNDERLINE("underline", 'n', true),
    ITALIC("italic", 'o', true),
    RESET("reset", 'r', false);

    /** The section sign that starts a legacy formatting code. */
    public static final char PREFIX_CODE = '\u00a7';

    private final String name;
    private final char code;
    private final boolean isFormat;

    ChatFormatting(String name, char code) {
        this.name = name;
        this.code = code;
        this.isFormat = false;
    }

    ChatFormatting(String name, char code, boolean isFormat) {
        this.name = name;
        this.code = code;
        this.isFormat = isFormat;
    }

    /** Lower-case name as used in JSON text ("gold", "bold"). */
    public String getName() {
        return name;
    }

    /** True for the colours. */
    public boolean isColor() {
        return !isFormat && this != RESET;
    }

    /** Legacy code, e.g. "\u00a76" for GOLD. */
    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
