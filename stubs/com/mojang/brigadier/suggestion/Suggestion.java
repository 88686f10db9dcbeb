// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion (one completion: text that
// replaces a span of the input).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.Objects;

/**
 * Unlike Brigadier, this stub has no tooltip and no apply(input), and it is not Comparable.
 */
public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    /** The same suggestion widened to cover {@code wider}, filling the gap from {@code command}. */
    public Suggestion expand(String command, StringRange wider) {
        if (wider.equals(range)) {
            return this;
        }
        String prefix = wider.getStart() < range.getStart() ? command.substring(wider.getStart(), range.getStart()) : "";
        String suffix = range.getEnd() < wider.getEnd() ? command.substring(range.getEnd(), wider.getEnd()) : "";
        return new Suggestion(wider, prefix + text + suffix);
    }

    public int compareToIgnoreCase(Suggestion o) {
        return text.compareToIgnoreCase(o.text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, text);
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + range + ", text='" + text + "'}";
    }
}
