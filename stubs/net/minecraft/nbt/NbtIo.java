// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtIo (reads and writes NBT to streams and files).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Binary NBT: a root compound is written as its type byte (10), an empty name and its payload.
 * Payloads are big-endian via DataOutput; strings use DataOutput.writeUTF. The compressed variants
 * wrap the same bytes in GZIP. File writes go to a temporary file first and then replace the target.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    // ---- streams ----

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        writeString(out, "");
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("root tag must be a compound, found type " + type);
        }
        in.readUTF(); // root name, unused
        return (CompoundTag) readPayload(type, in, 0);
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, data);
        data.close();
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return read(data);
        }
    }

    // ---- files ----

    /** Writes the tag GZIP-compressed to the file (parent directories are created). */
    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        // Creates the parent directories and writes through a ".tmp" sibling that then replaces
        // the target, unlike the game's 1.20.1 method, which opens a FileOutputStream on the file
        // itself.
        writeFile(file, out -> writeCompressed(tag, out));
    }

    /** Reads a GZIP-compressed file (throws if it does not exist, as the game does). */
    public static CompoundTag readCompressed(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readCompressed(in);
        }
    }

    private interface Writer {
        void write(OutputStream out) throws IOException;
    }

    private static void writeFile(File file, Writer writer) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            Files.createDirectories(dir.toPath());
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            writer.write(out);
        }
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    // ---- payloads ----

    static void writeString(DataOutput out, String s) throws IOException {
        out.writeUTF(s);
    }

    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        // Too deep a tree gives an IOException here, while the game throws a plain
        // RuntimeException for nesting past 512.
        if (depth > MAX_DEPTH) {
            throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        }
        switch (type) {
            case Tag.TAG_BYTE:
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.m_129297_(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int n = readLength(in);
                int[] a = new int[n];
                for (int i = 0; i < n; i++) {
                    a[i] = in.readInt();
                }
                return new IntArrayTag(a);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = readLength(in);
                if (n > 0 && elementType == Tag.TAG_END) {
                    throw new IOException("non-empty NBT list without an element type");
                }
                List<Tag> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(readPayload(elementType, in, depth + 1));
                }
                return new ListTag(list, n == 0 ? Tag.TAG_END : elementType);
            }
            case Tag.TAG_COMPOUND: {
                // A LinkedHashMap keeps keys in the order read, while the game's CompoundTag holds
                // a HashMap with no fixed order.
                Map<String, Tag> map = new LinkedHashMap<>();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    map.put(key, readPayload(t, in, depth + 1));
                }
                return new CompoundTag(map);
            }
            default:
                // The game also reads shorts, floats, byte arrays and long arrays, which throw
                // here.
                throw new IOException("unknown or unsupported NBT tag type " + type);
        }
    }

    private static int readLength(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("negative NBT length " + n);
        }
        return n;
    }
}
