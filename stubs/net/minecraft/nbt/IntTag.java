// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntTag (an NBT int value).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private IntTag(int value) {
        super(value);
    }

    public static IntTag valueOf(int value) {
        // Always allocates; the game returns cached instances for values from -128 to 1024.
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(getAsInt());
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
