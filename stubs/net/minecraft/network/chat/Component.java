// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (a piece of chat text with style and siblings).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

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
            Component text = hover.getValue(HoverEvent.Action.f_130831_);
            b.append(" {hover: ").append(text != null ? text.describe() : hover.toString()).append('}');
        }
        return b.toString();
    }

    /** Copy of this node with the same text and style and a new list holding the same siblings. */
    default MutableComponent copy() {
        return new MutableComponent(getContentText(), new ArrayList<>(getSiblings()), getStyle());
    }

    /** literal: plain text component with the empty style. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, new ArrayList<>(), Style.f_131099_);
    }

    /** Same as m_237113_ (readable name for the host). */
    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    /** An empty text component. */
    static MutableComponent empty() {
        return m_237113_("");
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

        /** Parses JSON text written by toJson (also a bare string, or an array = first plus the rest as siblings). */
        public static MutableComponent fromJson(String json) {
            JsonReader r = new JsonReader(json);
            Object value = r.readValue();
            r.expectEnd();
            return toComponent(value);
        }

        private static void writeComponent(Component c, StringBuilder b) {
            b.append("{\"text\":");
            writeString(c.getContentText(), b);
            Style s = c.getStyle();
            if (s.getColor() != null) {
                b.append(",\"color\":");
                writeString(s.getColor().getName(), b);
            }
            writeFlag("bold", s.boldFlag(), b);
            writeFlag("italic", s.italicFlag(), b);
            writeFlag("underlined", s.underlinedFlag(), b);
            writeFlag("strikethrough", s.strikethroughFlag(), b);
            writeFlag("obfuscated", s.obfuscatedFlag(), b);
            if (s.getInsertion() != null) {
                b.append(",\"insertion\":");
                writeString(s.getInsertion(), b);
            }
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
                Component text = hover.getValue(HoverEvent.Action.f_130831_);
                if (text != null) {
                    writeComponent(text, b);
                } else {
                    writeString(String.valueOf(hover), b);
                }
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

        @SuppressWarnings("unchecked")
        private static MutableComponent toComponent(Object value) {
            if (value instanceof String s) {
                return m_237113_(s);
            }
            if (value instanceof List<?> list) {
                if (list.isEmpty()) {
                    throw new IllegalArgumentException("empty JSON array is not a component");
                }
                MutableComponent first = toComponent(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    first.m_7220_(toComponent(list.get(i)));
                }
                return first;
            }
            if (!(value instanceof java.util.Map<?, ?>)) {
                throw new IllegalArgumentException("not a component: " + value);
            }
            java.util.Map<String, Object> o = (java.util.Map<String, Object>) value;
            Object text = o.get("text");
            MutableComponent c = m_237113_(text instanceof String t ? t : "");
            Style s = Style.f_131099_;
            if (o.get("color") instanceof String color) {
                ChatFormatting f = ChatFormatting.getByName(color);
                if (f != null) {
                    s = s.m_131140_(f);
                }
            }
            if (o.get("bold") instanceof Boolean v) {
                s = s.withBold(v);
            }
            if (o.get("italic") instanceof Boolean v) {
                s = s.m_131155_(v);
            }
            if (o.get("underlined") instanceof Boolean v) {
                s = s.m_131162_(v);
            }
            if (o.get("strikethrough") instanceof Boolean v) {
                s = s.withStrikethrough(v);
            }
            if (o.get("obfuscated") instanceof Boolean v) {
                s = s.withObfuscated(v);
            }
            if (o.get("insertion") instanceof String v) {
                s = s.withInsertion(v);
            }
            if (o.get("clickEvent") instanceof java.util.Map<?, ?> ce
                    && ce.get("action") instanceof String an && ce.get("value") instanceof String v) {
                ClickEvent.Action a = ClickEvent.Action.getByName(an);
                if (a != null) {
                    s = s.m_131142_(new ClickEvent(a, v));
                }
            }
            if (o.get("hoverEvent") instanceof java.util.Map<?, ?> he && "show_text".equals(he.get("action"))) {
                Object contents = he.containsKey("contents") ? he.get("contents") : he.get("value");
                if (contents != null) {
                    s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, toComponent(contents)));
                }
            }
            c.setStyle(s);
            if (o.get("extra") instanceof List<?> extra) {
                for (Object e : extra) {
                    c.m_7220_(toComponent(e));
                }
            }
            return c;
        }

        /** Minimal JSON reader: objects (as LinkedHashMap), arrays, strings, numbers, booleans, null. */
        private static final class JsonReader {
            private final String s;
            private int pos;

            JsonReader(String s) {
                this.s = s;
            }

            private IllegalArgumentException error(String what) {
                return new IllegalArgumentException("bad JSON text at " + pos + ": " + what + " in " + s);
            }

            private void skipWs() {
                while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                    pos++;
                }
            }

            void expectEnd() {
                skipWs();
                if (pos != s.length()) {
                    throw error("trailing characters");
                }
            }

            private char peek() {
                skipWs();
                if (pos >= s.length()) {
                    throw error("unexpected end");
                }
                return s.charAt(pos);
            }

            private void expect(char c) {
                if (peek() != c) {
                    throw error("expected '" + c + "'");
                }
                pos++;
            }

            Object readValue() {
                char c = peek();
                switch (c) {
                    case '{': {
                        pos++;
                        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
                        if (peek() == '}') {
                            pos++;
                            return map;
                        }
                        while (true) {
                            if (peek() != '"') {
                                throw error("expected a key");
                            }
                            String key = readString();
                            expect(':');
                            map.put(key, readValue());
                            char n = peek();
                            pos++;
                            if (n == '}') {
                                return map;
                            }
                            if (n != ',') {
                                throw error("expected ',' or '}'");
                            }
                        }
                    }
                    case '[': {
                        pos++;
                        List<Object> list = new ArrayList<>();
                        if (peek() == ']') {
                            pos++;
                            return list;
                        }
                        while (true) {
                            list.add(readValue());
                            char n = peek();
                            pos++;
                            if (n == ']') {
                                return list;
                            }
                            if (n != ',') {
                                throw error("expected ',' or ']'");
                            }
                        }
                    }
                    case '"':
                        return readString();
                    default:
                        return readLiteral();
                }
            }

            private String readString() {
                expect('"');
                StringBuilder b = new StringBuilder();
                while (true) {
                    if (pos >= s.length()) {
                        throw error("unterminated string");
                    }
                    char c = s.charAt(pos++);
                    if (c == '"') {
                        return b.toString();
                    }
                    if (c != '\\') {
                        b.append(c);
                        continue;
                    }
                    if (pos >= s.length()) {
                        throw error("unterminated escape");
                    }
                    char e = s.charAt(pos++);
                    switch (e) {
                        case 'n' -> b.append('\n');
                        case 'r' -> b.append('\r');
                        case 't' -> b.append('\t');
                        case 'b' -> b.append('\b');
                        case 'f' -> b.append('\f');
                        case 'u' -> {
                            if (pos + 4 > s.length()) {
                                throw error("short \\u escape");
                            }
                            b.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                            pos += 4;
                        }
                        default -> b.append(e); // \" \\ \/
                    }
                }
            }

            private Object readLiteral() {
                int start = pos;
                while (pos < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(pos)) < 0) {
                    pos++;
                }
                String word = s.substring(start, pos);
                switch (word) {
                    case "true":
                        return Boolean.TRUE;
                    case "false":
                        return Boolean.FALSE;
                    case "null":
                        return null;
                    default:
                        try {
                            return Double.parseDouble(word);
                        } catch (NumberFormatException ex) {
                            throw error("unknown literal '" + word + "'");
                        }
                }
            }
        }
    }
}
