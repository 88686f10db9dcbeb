// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeInstance (one entity's value of an attribute).
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(new ArrayList<>(modifiers.values()));
    }

    /** hasModifier: a modifier with that modifier's UUID is applied. */
    public boolean m_22109_(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.getId());
    }

    /** getModifier by UUID (nullable). */
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** addTransientModifier; throws if a modifier with that UUID is already applied. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId()))
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        // There is a single modifier map here; the game keeps permanent modifiers apart from
        // transient ones so they can be saved with the entity.
        modifiers.put(modifier.getId(), modifier);
    }

    /** removeModifier by UUID. */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.getId());
    }

    /** base + additions, then + sum(x * MULTIPLY_BASE), then * (1 + each MULTIPLY_TOTAL), clamped. */
    public double getValue() {
        // The value is recomputed on every call; the game's AttributeInstance caches it until the
        // base or a modifier changes.
        double x = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) x += m.m_22218_();
        double y = x;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) y += x * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) y *= 1.0 + m.m_22218_();
        return attribute.sanitizeValue(y);
    }
}
