// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeModifier (a UUID-keyed change to an attribute).
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getId() {
        return id;
    }

    public Operation getOperation() {
        return operation;
    }

    /** getAmount */
    public double m_22218_() {
        return amount;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128347_("Amount", amount);
        tag.m_128405_("Operation", operation.toValue());
        tag.m_128362_("UUID", id);
        return tag;
    }

    /** Reads a modifier written by {@link #save()}; null if the tag lacks a UUID. */
    public static AttributeModifier load(CompoundTag tag) {
        if (!tag.hasUUID("UUID")) return null;
        // An unknown Operation value throws here; the game's load catches that error, logs a
        // warning and returns null.
        return new AttributeModifier(tag.m_128342_("UUID"), tag.m_128461_("Name"), tag.m_128459_("Amount"),
                Operation.fromValue(tag.m_128451_("Operation")));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AttributeModifier m && Objects.equals(id, m.id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }

    public enum Operation {
        ADDITION(0),
        MULTIPLY_BASE(1),
        MULTIPLY_TOTAL(2);

        private final int value;

        Operation(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }

        public static Operation fromValue(int value) {
            for (Operation op : values()) if (op.value == value) return op;
            throw new IllegalArgumentException("No operation with value " + value);
        }
    }
}
