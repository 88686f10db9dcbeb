// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (a node of the NBT data tree).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** One NBT value. The type ids match the game's so that callers can pass them to getList. */
public interface Tag {
    /**
     * Short, float, byte array and long array ids get no constant here.
     */
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    /** Type id of this tag (one of the TAG_ constants). */
    byte getId();

    /** Deep copy (immutable tags may return themselves). */
    Tag copy();

    /** Payload as plain text (a StringTag gives its string unquoted). */
    String getAsString();

    /** Writes the payload (no type byte, no name) for NbtIo. */
    void write(DataOutput out) throws IOException;
}
