// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style (colour, formats and events of chat text).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable. Each property is null while unset (so that merging with applyTo keeps the other
 * style's value); the "with" methods return changed copies.
 */
public class Style {
    /** EMPTY: nothing set. */
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;
    private final String insertion;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, ClickEvent clickEvent, HoverEvent hoverEvent, String insertion) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
    }

    // ---- getters ----

    /** The colour, or null if unset. */
    public ChatFormatting getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public String getInsertion() {
        return insertion;
    }

    /** Raw (nullable) flags, for serialisation. */
    Boolean boldFlag() {
        return bold;
    }

    Boolean italicFlag() {
        return italic;
    }

    Boolean underlinedFlag() {
        return underlined;
    }

    Boolean strikethroughFlag() {
        return strikethrough;
    }

    Boolean obfuscatedFlag() {
        return obfuscated;
    }

    public boolean isEmpty() {
        return this.equals(f_131099_);
    }

    // ---- copies ----

    /** withColor (null, or a formatting that is not a colour, clears the colour) */
    public Style m_131140_(ChatFormatting color) {
        ChatFormatting c = color != null && color.isColor() ? color : null;
        return new Style(c, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withClickEvent (null clears it) */
    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent, insertion);
    }

    /** withHoverEvent (null clears it) */
    public Style m_131144_(HoverEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event, insertion);
    }

    /** withItalic (null unsets it) */
    public Style m_131155_(Boolean value) {
        return new Style(color, bold, value, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** withUnderlined (null unsets it) */
    public Style m_131162_(Boolean value) {
        return new Style(color, bold, italic, value, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public Style withBold(Boolean value) {
        return new Style(color, value, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public Style withStrikethrough(Boolean value) {
        return new Style(color, bold, italic, underlined, value, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public Style withObfuscated(Boolean value) {
        return new Style(color, bold, italic, underlined, strikethrough, value, clickEvent, hoverEvent, insertion);
    }

    /** Copy with one formatting applied: a colour sets the colour, a format turns it on, RESET gives EMPTY. */
    public Style applyFormat(ChatFormatting format) {
        switch (format) {
            case OBFUSCATED:
                return withObfuscated(true);
            case BOLD:
                return withBold(true);
            case STRIKETHROUGH:
                return withStrikethrough(true);
            case UNDERLINE:
                return m_131162_(true);
            case ITALIC:
                return m_131155_(true);
            case RESET:
                return f_131099_;
            default:
                return m_131140_(format);
        }
    }

    /** This style laid over other: every property set here wins, unset ones come from other. */
    public Style applyTo(Style other) {
        if (this == f_131099_) {
            return other;
        }
        if (other == f_131099_) {
            return this;
        }
        return new Style(
                color != null ? color : other.color,
                bold != null ? bold : other.bold,
                italic != null ? italic : other.italic,
                underlined != null ? underlined : other.underlined,
                strikethrough != null ? strikethrough : other.strikethrough,
                obfuscated != null ? obfuscated : other.obfuscated,
                clickEvent != null ? clickEvent : other.clickEvent,
                hoverEvent != null ? hoverEvent : other.hoverEvent,
                insertion != null ? insertion : other.insertion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Style s && color == s.color && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough)
                && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(clickEvent, s.clickEvent)
                && Objects.equals(hoverEvent, s.hoverEvent) && Objects.equals(insertion, s.insertion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** e.g. Style{color=aqua, underlined=true, clickEvent=open_url https://...} */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) {
            parts.add("color=" + color.getName());
        }
        if (bold != null) {
            parts.add("bold=" + bold);
        }
        if (italic != null) {
            parts.add("italic=" + italic);
        }
        if (underlined != null) {
            parts.add("underlined=" + underlined);
        }
        if (strikethrough != null) {
            parts.add("strikethrough=" + strikethrough);
        }
        if (obfuscated != null) {
            parts.add("obfuscated=" + obfuscated);
        }
        if (clickEvent != null) {
            parts.add("clickEvent=" + clickEvent);
        }
        if (hoverEvent != null) {
            parts.add("hoverEvent=" + hoverEvent);
        }
        if (insertion != null) {
            parts.add("insertion=" + insertion);
        }
        return "Style{" + String.join(", ", parts) + "}";
    }
}
