// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources (factory for the standard damage sources).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Built without registry access, unlike the game, which looks its damage types up in the
 * registries.
 */
public class DamageSources {
    private final DamageSource onFire = new DamageSource(DamageTypes.ON_FIRE);
    private final DamageSource lava = new DamageSource(DamageTypes.LAVA);
    private final DamageSource fall = new DamageSource(DamageTypes.FALL);
    private final DamageSource generic = new DamageSource(DamageTypes.GENERIC);
    private final DamageSource magic = new DamageSource(DamageTypes.MAGIC);
    private final DamageSource wither = new DamageSource(DamageTypes.WITHER);

    public DamageSource onFire() {
        return onFire;
    }

    public DamageSource lava() {
        return lava;
    }

    public DamageSource fall() {
        return fall;
    }

    /** generic */
    public DamageSource m_269264_() {
        return generic;
    }

    /** magic */
    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource wither() {
        return wither;
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }

    /** An arrow hit: the arrow is the direct entity, its owner (nullable) the cause. */
    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource(DamageTypes.ARROW, arrow, owner);
    }

    /** Host helper: the attack source for an attacker (player attack, mob attack, or generic for anything else / null). */
    public DamageSource entityAttack(Entity attacker) {
        // No such method exists in the game's DamageSources; a non-living attacker gets a
        // generic-type source that carries the attacker.
        if (attacker instanceof Player player) return m_269075_(player);
        if (attacker instanceof LivingEntity living) return mobAttack(living);
        return attacker == null ? generic : new DamageSource(DamageTypes.GENERIC, attacker);
    }
}
