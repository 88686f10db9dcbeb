// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.HoverEvent (a tooltip shown when hovering chat text).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = Objects.requireNonNull(action, "action");
        this.value = Objects.requireNonNull(value, "value");
    }

    public Action<?> getAction() {
        return action;
    }

    /** The value if this event has the given action, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> wanted) {
        return action == wanted ? (T) value : null;
    }

    /** Readable form, e.g. "show_text Click me" (a text value is shown via describe()). */
    @Override
    public String toString() {
        // The game's toString gives HoverEvent{action=..., value='...'} instead.
        return action.getName() + " " + (value instanceof Component c ? c.describe() : String.valueOf(value));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && h.action == action && h.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * action.hashCode() + value.hashCode();
    }

    /** A kind of hover content; T is the value type. */
    public static class Action<T> {
        /** SHOW_TEXT: shows a text component as a tooltip. */
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        /** Lower-case name as used in JSON text. */
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "<action " + name + ">";
        }
    }
}
