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
    public static final Style f_131099_ = new Style(null, null, null, null, null);

    private final ChatFormatting color;
    private final Boolean italic;
    private final Boolean underlined;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, Boolean italic, Boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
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

    /** Raw (nullable) flags, for serialisation. */
    Boolean italicFlag() {
        return italic;
    }

    Boolean underlinedFlag() {
        return underlined;
    }

    public boolean isEmpty() {
        // Compares by value, so every style with nothing set counts as empty, while the game's
        // isEmpty only holds for the EMPTY instance itself.
        return this.equals(f_131099_);
    }

    // ---- copies ----

    /** withColor (null clears the colour) */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, italic, underlined, clickEvent, hoverEvent);
    }

    /** withClickEvent (null clears it) */
    public Style m_131142_(ClickEvent event) {
        return new Style(color, italic, underlined, event, hoverEvent);
    }

    /** withHoverEvent (null clears it) */
    public Style m_131144_(HoverEvent event) {
        return new Style(color, italic, underlined, clickEvent, event);
    }

    /** withItalic (null unsets it) */
    public Style m_131155_(Boolean value) {
        return new Style(color, value, underlined, clickEvent, hoverEvent);
    }

    /** withUnderlined (null unsets it) */
    public Style m_131162_(Boolean value) {
        return new Style(color, italic, value, clickEvent, hoverEvent);
    }

    /** This style laid over other: every property set here wins, unset ones come from other. */
    public Style applyTo(Style other) {
        return new Style(
                color != null ? color : other.color,
                italic != null ? italic : other.italic,
                underlined != null ? underlined : other.underlined,
                clickEvent != null ? clickEvent : other.clickEvent,
                hoverEvent != null ? hoverEvent : other.hoverEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && color == s.color && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(clickEvent, s.clickEvent)
                && Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic, underlined, clickEvent, hoverEvent);
    }

    /** e.g. Style{color=aqua, underlined=true, clickEvent=open_url https://...} */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) {
            parts.add("color=" + color.getName());
        }
        if (italic != null) {
            parts.add("italic=" + italic);
        }
        if (underlined != null) {
            parts.add("underlined=" + underlined);
        }
        if (clickEvent != null) {
            parts.add("clickEvent=" + clickEvent);
        }
        if (hoverEvent != null) {
            parts.add("hoverEvent=" + hoverEvent);
        }
        return "Style{" + String.join(", ", parts) + "}";
    }
}
