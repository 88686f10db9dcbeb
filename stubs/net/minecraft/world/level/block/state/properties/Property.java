// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property (a named block-state property).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public abstract Collection<T> getPossibleValues();

    /** Text form of a value, as in "wheat[age=7]". */
    public abstract String getName(T value);

    /** Parses the text form; empty if it is not a possible value. */
    public abstract Optional<T> getValue(String text);

    /**
     * Returns only the name here; Minecraft's Property lists the name, value class and possible
     * values.
     */
    @Override
    public String toString() {
        return name;
    }
}
