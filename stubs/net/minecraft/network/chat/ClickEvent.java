// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ClickEvent (what clicking a piece of chat text does).
package net.minecraft.network.chat;

import java.util.Objects;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = Objects.requireNonNull(action, "action");
        this.value = Objects.requireNonNull(value, "value");
    }

    public Action getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    /** Readable form, e.g. "open_url https://example.org". */
    @Override
    public String toString() {
        return action.getName() + " " + value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClickEvent c && c.action == action && c.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * action.hashCode() + value.hashCode();
    }

    public enum Action {
        /**
         * Only OPEN_URL exists, while the game also has actions such as run_command,
         * suggest_command and copy_to_clipboard.
         */
        OPEN_URL("open_url");

        private final String name;

        Action(String name) {
            this.name = name;
        }

        /** Lower-case name as used in JSON text. */
        public String getName() {
            return name;
        }
    }
}
