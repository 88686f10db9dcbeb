// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (chat colours and text formats).
package net.minecraft;

/** The 16 chat colours (with their RGB values) and the text formats, each with its legacy code char. */
public enum ChatFormatting {
    BLACK("black", '0', 0x000000),
    DARK_BLUE("dark_blue", '1', 0x0000AA),
    DARK_GREEN("dark_green", '2', 0x00AA00),
    DARK_AQUA("dark_aqua", '3', 0x00AAAA),
    DARK_RED("dark_red", '4', 0xAA0000),
    DARK_PURPLE("dark_purple", '5', 0xAA00AA),
    GOLD("gold", '6', 0xFFAA00),
    GRAY("gray", '7', 0xAAAAAA),
    DARK_GRAY("dark_gray", '8', 0x555555),
    BLUE("blue", '9', 0x5555FF),
    GREEN("green", 'a', 0x55FF55),
    AQUA("aqua", 'b', 0x55FFFF),
    RED("red", 'c', 0xFF5555),
    LIGHT_PURPLE("light_purple", 'd', 0xFF55FF),
    YELLOW("yellow", 'e', 0xFFFF55),
    WHITE("white", 'f', 0xFFFFFF),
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
    private final Integer color;

    ChatFormatting(String name, char code, int rgb) {
        this.name = name;
        this.code = code;
        this.isFormat = false;
        this.color = rgb;
    }

    ChatFormatting(String name, char code, boolean isFormat) {
        this.name = name;
        this.code = code;
        this.isFormat = isFormat;
        this.color = null;
    }

    /** Lower-case name as used in JSON text ("gold", "bold"). */
    public String getName() {
        return name;
    }

    /** True for bold/italic/underline/strikethrough/obfuscated. */
    public boolean isFormat() {
        return isFormat;
    }

    /** True for the 16 colours. */
    public boolean isColor() {
        return !isFormat && this != RESET;
    }

    /** RGB colour value, or null for formats and RESET. */
    public Integer getColor() {
        return color;
    }

    /** The formatting (colour or format) with this JSON name, or null. */
    public static ChatFormatting getByName(String name) {
        if (name == null) {
            return null;
        }
        for (ChatFormatting f : values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Legacy code, e.g. "\u00a76" for GOLD. */
    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
