// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (an NBT map from names to tags).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A map of named tags. Getters never fail: a missing key or a key of the wrong type reads as the
 * type's empty value (0, "", false, a new empty compound or list). Insertion order is kept so
 * that printed tags are stable.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags;

    public CompoundTag() {
        // The game's compound is backed by a HashMap, so its copies, writes and prints do not
        // follow insertion order.
        this(new LinkedHashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    // ---- writing ----

    /** put: stores a child tag; returns the tag it replaced, or null. */
    public Tag m_128365_(String key, Tag value) {
        return tags.put(Objects.requireNonNull(key, "null key"), Objects.requireNonNull(value, "null tag for key " + key));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /** putBoolean (stored as a byte 0/1) */
    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    /** putUUID (stored as an int array of four ints, most significant first) */
    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** Removes a key (no-op if absent). */
    public void remove(String key) {
        tags.remove(key);
    }

    // ---- reading ----

    /** get: the raw child tag, or null. */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** contains: whether the key exists (any type). */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of the given type id. */
    public boolean contains(String key, int type) {
        // Type 99, which the game treats as any numeric tag, never matches here, since no tag
        // reports that id.
        Tag t = tags.get(key);
        return t != null && t.getId() == type;
    }

    /** getAllKeys: the live key set. */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    /**
     * Only these byte, int, long, double, boolean, string, int-array, UUID, compound and list
     * accessors exist; the game's float, short, byte-array and long-array ones and putByte are
     * absent.
     */
    public byte getByte(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsByte();
    }


    /** getInt (0 if absent or not a number) */
    public int m_128451_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsInt();
    }

    /** getLong (0 if absent or not a number) */
    public long m_128454_(String key) {
        NumericTag n = number(key);
        return n == null ? 0L : n.getAsLong();
    }


    /** getDouble (0 if absent or not a number) */
    public double m_128459_(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0 : n.getAsDouble();
    }

    /** getBoolean (false if absent; true for any non-zero number) */
    public boolean m_128471_(String key) {
        return getByte(key) != 0;
    }

    /** getString ("" if absent or not a string) */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0];
    }

    /** Whether the key holds a UUID (an int array of length 4). */
    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.size() == 4;
    }

    /** getUUID: reads a UUID written by putUUID; throws if the key does not hold one. */
    public UUID m_128342_(String key) {
        if (!hasUUID(key)) {
            throw new IllegalArgumentException("tag '" + key + "' does not hold a UUID: " + tags.get(key));
        }
        int[] a = getIntArray(key);
        long most = ((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL);
        long least = ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** getCompound: the live child compound, or a new (unattached) empty one if absent or not a compound. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * getList: the live child list if it holds elements of the given type (or is empty); a new
     * (unattached) empty list otherwise.
     */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l) {
            if (l.isEmpty() || l.getElementType() == elementType) {
                return l;
            }
        }
        return new ListTag();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    // ---- Tag ----

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copy = new LinkedHashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return new CompoundTag(copy);
    }

    @Override
    public String getAsString() {
        return toString();
    }

    /** Payload: each entry as type byte, name, payload; then a TAG_END byte. */
    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            NbtIo.writeString(out, e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /** SNBT-like text, e.g. {name:"Steve",devotion:{zeus:3.0d}}. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (!first) {
                b.append(',');
            }
            first = false;
            String k = e.getKey();
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quote(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
