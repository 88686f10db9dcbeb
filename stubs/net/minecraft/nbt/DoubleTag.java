// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.DoubleTag (an NBT double value).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(value);
    }

    public static DoubleTag valueOf(double value) {
        // Always allocates; the game returns a shared ZERO instance for 0.0.
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(getAsDouble());
    }

    @Override
    public String toString() {
        return getAsNumber() + "d";
    }
}
