// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.LongTag (an NBT long value).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Always builds a new tag, while the game reuses cached instances for small values.
 */
public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(value);
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public byte getId() {
        return TAG_LONG;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(getAsLong());
    }

    @Override
    public String toString() {
        return getAsNumber() + "L";
    }
}
