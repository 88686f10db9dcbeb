// Stand-in for Minecraft 1.20.1's net.minecraft.core.NonNullList (a list that never holds null, e.g. inventory slots).
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A list rejecting null elements. withSize gives a fixed-size list filled with a default element
 * (clear() refills it with that default).
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    /** A fixed-size list of size copies of defaultValue. */
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue, "defaultValue");
        Object[] items = new Object[size];
        Arrays.fill(items, defaultValue);
        @SuppressWarnings("unchecked")
        List<E> fixed = (List<E>) Arrays.asList(items);
        return new NonNullList<>(fixed, defaultValue);
    }

    /**
     * add and remove are not overridden, so they always throw UnsupportedOperationException; the
     * game's class forwards them to its backing list.
     */
    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, Objects.requireNonNull(element, "element"));
    }

    @Override
    public int size() {
        return list.size();
    }

    /** Refills the list with its default element. */
    @Override
    public void clear() {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, defaultValue);
        }
    }
}
