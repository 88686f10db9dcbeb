// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (a chat component that can be styled and appended to).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

/** Literal text with a style and a list of sibling components shown after it. */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(String text, List<Component> siblings, Style style) {
        this.text = Objects.requireNonNull(text, "text");
        this.siblings = siblings;
        this.style = style;
    }

    @Override
    public String getContentText() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    /** Replaces the style (the game's setStyle). */
    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style, "style");
        return this;
    }

    /** append: adds a sibling shown after this component's text. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling, "sibling"));
        return this;
    }

    /** withStyle(UnaryOperator): edits the style with a function. */
    public MutableComponent m_130938_(UnaryOperator<Style> edit) {
        return setStyle(edit.apply(style));
    }

    /** withStyle(Style): merges the given style over the current one. */
    public MutableComponent m_130948_(Style over) {
        return setStyle(over.applyTo(style));
    }

    /** withStyle(ChatFormatting): applies one colour. */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Always treats the format as a colour, while the game uses applyFormat, which also sets
        // bold, italic, underline and other formats and handles reset.
        return setStyle(style.m_131140_(format));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MutableComponent c && c.text.equals(text) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, style, siblings);
    }

    /** e.g. literal{Hello}[style=Style{color=gold}, siblings=[literal{!}]] */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("literal{").append(text).append('}');
        boolean hasStyle = !style.isEmpty();
        if (hasStyle || !siblings.isEmpty()) {
            b.append('[');
            if (hasStyle) {
                b.append("style=").append(style);
            }
            if (!siblings.isEmpty()) {
                b.append(hasStyle ? ", " : "").append("siblings=").append(siblings);
            }
            b.append(']');
        }
        return b.toString();
    }
}
