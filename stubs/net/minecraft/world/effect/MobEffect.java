// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect (a status effect type such as Speed or Poison).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final String id;
    private final String displayName;
    private final List<AttrMod> attributeModifiers = new ArrayList<>();

    /**
     * @param id          registry path, e.g. "water_breathing"
     * @param displayName the English name shown in status lines, e.g. "Water Breathing"
     */
    public MobEffect(String id, String displayName) {
        // Takes an id and English name, unlike the game's constructor, which takes a category and
        // colour.
        this.id = id;
        this.displayName = displayName;
    }

    public String getDescriptionId() {
        return "effect.minecraft." + id;
    }

    public String getDisplayNameString() {
        return displayName;
    }

    /** Declares an attribute change applied while the effect is active: amount x (amplifier + 1). */
    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        attributeModifiers.add(new AttrMod(attribute, UUID.fromString(uuid), amount, op));
        return this;
    }

    /** Applies the declared attribute changes for the amplifier, replacing the ones already applied. */
    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();
        for (AttrMod m : attributeModifiers) {
            modifiers.put(m.attribute, new AttributeModifier(m.id, getDescriptionId() + " " + amplifier, m.amount * (amplifier + 1), m.op));
        }
        attributes.addTransientAttributeModifiers(modifiers);
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
        for (AttrMod m : attributeModifiers) {
            attributes.getInstance(m.attribute).m_22120_(m.id);
        }
    }

    /** Whether {@link #applyEffectTick} runs this tick, given the remaining duration. */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) interval = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) interval = 40 >> amplifier;
        else return false;
        return interval <= 0 || duration % interval == 0;
    }

    /** The periodic work of Regeneration (heal 1), Poison (1 magic damage, never below 1 health) and Wither (1 damage). */
    public void applyEffectTick(LivingEntity entity, int amplifier) {
        // Only these three do anything, unlike the game, which here also feeds for Hunger and
        // Saturation and heals or harms for the instant effects.
        if (this == MobEffects.f_19605_) {
            if (entity.getHealth() < entity.getMaxHealth()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.getHealth() > 1.0F) entity.m_6469_(entity.damageSources().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.damageSources().wither(), 1.0F);
        }
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }

    private record AttrMod(Attribute attribute, UUID id, double amount, AttributeModifier.Operation op) {
    }
}
