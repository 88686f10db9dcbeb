// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem (a worn armour piece giving armor and toughness).
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item implements Equipable {
    private final EquipmentSlot slot;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(EquipmentSlot slot, int defense, float toughness, Properties properties) {
        super(properties);
        this.slot = slot;
        // Minecraft uses fixed UUID constants per armour slot; this stub derives a name-based UUID
        // from the slot name, so it is stable per slot but differs from Minecraft's.
        UUID id = UUID.nameUUIDFromBytes(("stand-in:armor_modifier_" + slot.getName()).getBytes());
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = b.build();
    }

    /** getEquipmentSlot */
    @Override
    public EquipmentSlot m_40402_() {
        return slot;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == this.slot ? defaultModifiers : super.m_7167_(slot);
    }
}
