// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (a piece of chat text with style and siblings).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A text node: its own literal text, a style, and sibling components that follow it. getString()
 * is the plain text of the whole tree; describe() adds click and hover events readably.
 */
public interface Component {
    /** This node's own text, without the siblings. */
    String getContentText();

    Style getStyle();

    /** The components shown after this one's own text (live list for a MutableComponent). */
    List<Component> getSiblings();

    /** Plain text of this component and all its siblings. */
    default String getString() {
        StringBuilder b = new StringBuilder();
        appendString(this, b);
        return b.toString();
    }

    private static void appendString(Component c, StringBuilder b) {
        b.append(c.getContentText());
        for (Component s : c.getSiblings()) {
            appendString(s, b);
        }
    }

    /**
     * getString() plus each node's click/hover events after that node's text, e.g.
     * {@code Join: https://x {click: open_url https://x} {hover: Click to open}}.
     */
    default String describe() {
        // The game's Component has no such method, nor getContentText, which the game covers
        // through getContents.
        StringBuilder b = new StringBuilder(getContentText());
        for (Component s : getSiblings()) {
            b.append(s.describe());
        }
        ClickEvent click = getStyle().getClickEvent();
        if (click != null) {
            b.append(" {click: ").append(click).append('}');
        }
        HoverEvent hover = getStyle().getHoverEvent();
        if (hover != null) {
            b.append(" {hover: ").append(hover.getValue(HoverEvent.Action.f_130831_).describe()).append('}');
        }
        return b.toString();
    }

    /** literal: plain text component with the empty style. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new ArrayList<>(), Style.f_131099_);
    }

    /** JSON text form of components, e.g. {"text":"Hi","color":"gold","italic":true,"extra":[...]}. */
    class Serializer {
        private Serializer() {
        }

        /** toJson */
        public static String m_130703_(Component component) {
            StringBuilder b = new StringBuilder();
            writeComponent(component, b);
            return b.toString();
        }

        private static void writeComponent(Component c, StringBuilder b) {
            // Writes "text" first and the colour before the flags, while the game's Gson
            // serializer writes the style keys (flags before colour), then "extra", then "text"
            // last, so the same component can give a different string.
            b.append("{\"text\":");
            writeString(c.getContentText(), b);
            Style s = c.getStyle();
            if (s.getColor() != null) {
                b.append(",\"color\":");
                writeString(s.getColor().getName(), b);
            }
            writeFlag("italic", s.italicFlag(), b);
            writeFlag("underlined", s.underlinedFlag(), b);
            if (s.getClickEvent() != null) {
                b.append(",\"clickEvent\":{\"action\":");
                writeString(s.getClickEvent().getAction().getName(), b);
                b.append(",\"value\":");
                writeString(s.getClickEvent().getValue(), b);
                b.append('}');
            }
            HoverEvent hover = s.getHoverEvent();
            if (hover != null) {
                b.append(",\"hoverEvent\":{\"action\":");
                writeString(hover.getAction().getName(), b);
                b.append(",\"contents\":");
                writeComponent(hover.getValue(HoverEvent.Action.f_130831_), b);
                b.append('}');
            }
            if (!c.getSiblings().isEmpty()) {
                b.append(",\"extra\":[");
                for (int i = 0; i < c.getSiblings().size(); i++) {
                    if (i > 0) {
                        b.append(',');
                    }
                    writeComponent(c.getSiblings().get(i), b);
                }
                b.append(']');
            }
            b.append('}');
        }

        private static void writeFlag(String name, Boolean value, StringBuilder b) {
            if (value != null) {
                b.append(",\"").append(name).append("\":").append(value);
            }
        }

        private static void writeString(String s, StringBuilder b) {
            b.append('"');
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                switch (ch) {
                    case '"' -> b.append("\\\"");
                    case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n");
                    case '\r' -> b.append("\\r");
                    case '\t' -> b.append("\\t");
                    case '\b' -> b.append("\\b");
                    case '\f' -> b.append("\\f");
                    default -> {
                        // Gson, which the game uses, also escapes U+2028 and U+2029, which this
                        // stub writes raw.
                        if (ch < 0x20) {
                            b.append(String.format("\\u%04x", (int) ch));
                        } else {
                            b.append(ch);
                        }
                    }
                }
            }
            b.append('"');
        }
    }
}
