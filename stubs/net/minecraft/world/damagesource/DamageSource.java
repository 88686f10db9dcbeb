// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource (what dealt some damage: type, direct and causing entity).
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    /**
     * Takes the type itself, unlike the game's constructors, which take a registry holder.
     */
    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(DamageType type) {
        this(type, null, null);
    }

    /** getEntity: the entity responsible (e.g. the shooter of an arrow). */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity: the entity that dealt the damage directly (e.g. the arrow). */
    public Entity m_7640_() {
        return directEntity;
    }

    /** is(TagKey): the damage type is in the tag. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return DamageTypeTags.contains(tag, type);
    }

    /** Where the damage came from: the direct entity's position (null without one). */
    public Vec3 getSourcePosition() {
        return directEntity != null ? directEntity.m_20182_() : null;
    }

    /** A readable death message, e.g. "Steve was slain by zombie1". */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        // Builds plain English text, unlike the game, which returns a translatable death.attack
        // message.
        String who = victim.m_7755_().getString();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        String text;
        if (killer != null && killer != victim) {
            String by = killer.m_7755_().getString();
            text = switch (type.msgId()) {
                case "arrow" -> who + " was shot by " + by;
                case "magic" -> who + " was killed by " + by + " using magic";
                default -> who + " was slain by " + by;
            };
        } else {
            text = switch (type.msgId()) {
                case "fall" -> who + " hit the ground too hard";
                case "onFire" -> who + " burned to death";
                case "lava" -> who + " tried to swim in lava";
                case "magic" -> who + " was killed by magic";
                case "wither" -> who + " withered away";
                default -> who + " died";
            };
        }
        return Component.m_237113_(text);
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
