// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute (a numeric entity stat).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class Attribute {
    /** Every attribute made so far, by id ("generic.attack_damage"); used to read modifiers back from NBT. */
    private static final Map<String, Attribute> BY_ID = new LinkedHashMap<>();

    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        synchronized (BY_ID) {
            BY_ID.putIfAbsent(id(), this);
        }
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** Clamps a computed value into the attribute's range (unbounded here). */
    public double sanitizeValue(double value) {
        return value;
    }

    /** Short id used in NBT: "attribute.name.generic.armor" -> "generic.armor". */
    public String id() {
        return descriptionId.startsWith("attribute.name.") ? descriptionId.substring("attribute.name.".length()) : descriptionId;
    }

    /** Attribute by id (as written by {@link #id()}) or null. */
    public static Attribute byId(String id) {
        synchronized (BY_ID) {
            Attribute a = BY_ID.get(id);
            if (a == null && id.startsWith("minecraft:")) a = BY_ID.get(id.substring("minecraft:".length()));
            return a;
        }
    }

    @Override
    public String toString() {
        return id();
    }
}
