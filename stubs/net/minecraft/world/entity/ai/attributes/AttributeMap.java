// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeMap (an entity's attribute instances).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** The instance for an attribute; created with the attribute's default on first use. */
    public AttributeInstance getInstance(Attribute attribute) {
        if (attribute == null) return null;
        // An instance is created for any attribute here; the game's map does so only for
        // attributes in the entity's attribute supplier and gives null for the rest.
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getValue(Attribute attribute) {
        return getInstance(attribute).getValue();
    }

    public Collection<AttributeInstance> getInstances() {
        return instances.values();
    }

    /** Applies each modifier as transient, replacing any modifier already applied with the same UUID. */
    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = getInstance(attribute);
            inst.m_22120_(modifier.getId());
            inst.m_22118_(modifier);
        });
    }

    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance inst = instances.get(attribute);
            if (inst != null) inst.removeModifier(modifier);
        });
    }
}
