// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob (a living entity with AI and a target).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private LivingEntity target;
    protected int attackCooldown;

    protected Mob(Level level) {
        super(level);
    }

    /** isNoAi */
    public boolean m_21525_() {
        return noAi;
    }

    /** setNoAi: a mob without AI neither moves nor attacks. */
    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    protected boolean isImmobile() {
        return super.isImmobile() || noAi;
    }

    @Override
    protected void beforeMove() {
        super.beforeMove();
        if (attackCooldown > 0) attackCooldown--;
        if (!noAi && isServerSide() && m_6084_()) serverAiStep();
    }

    /** The mob's decisions for this tick (targeting, walking, attacking). */
    protected void serverAiStep() {
    }

    /** A melee hit: ATTACK_DAMAGE as mob-attack damage. */
    public boolean doHurtTarget(Entity target) {
        m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        // Only the attribute damage is dealt here; the game's Mob.doHurtTarget also adds
        // enchantment bonus damage and knockback, and can set the target on fire.
        return target.m_6469_(damageSources().mobAttack(this), damage);
    }

    @Override
    public String describeStatus() {
        return super.describeStatus() + (noAi ? "\n  noAI" : "") + (target != null ? "\n  target: " + target.m_7755_().getString() : "");
    }
}
