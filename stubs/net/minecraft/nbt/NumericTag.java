// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag (base of the number tags).
package net.minecraft.nbt;

/** A tag holding one number, readable as any primitive number type. */
public abstract class NumericTag implements Tag {
    private final Number value;

    protected NumericTag(Number value) {
        this.value = value;
    }

    /**
     * Truncates a double, while the game's DoubleTag floors, so -1.5 gives -1 here and -2 there.
     */
    public long getAsLong() {
        return value.longValue();
    }

    public int getAsInt() {
        return value instanceof Double d ? (int) Math.floor(d) : value.intValue();
    }

    public byte getAsByte() {
        return (byte) getAsInt();
    }

    public double getAsDouble() {
        return value.doubleValue();
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public String getAsString() {
        return value.toString();
    }

    @Override
    public NumericTag copy() {
        return this; // immutable
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
