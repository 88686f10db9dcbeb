// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Monster (a hostile mob: hunts the nearest player within 16 blocks).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected static final double TARGET_RANGE = 16.0;
    protected static final double ATTACK_REACH = 2.0;
    protected static final int ATTACK_INTERVAL = 20;

    protected Monster(Level level) {
        super(level);
    }

    @Override
    protected void defineAttributes() {
        super.defineAttributes();
        // Every monster gets these values here; the game's Monster only adds attack damage at its
        // default, and each kind sets its own.
        m_21051_(Attributes.f_22281_).setBaseValue(3.0);
        m_21051_(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.HOSTILE;
    }

    /** Keeps (or picks) the nearest living player within 16 blocks, walks to it and hits it every 20 ticks within 2 blocks. */
    @Override
    protected void serverAiStep() {
        // The game's Monster has no hunting of its own; each kind adds its own target and attack
        // goals.
        LivingEntity target = getTarget();
        if (!isValidTarget(target)) {
            target = findNearestPlayer();
            setTarget(target);
        }
        if (target == null) return;
        lookAt(target.m_20185_(), target.getEyeY(), target.m_20189_());
        double distance = distanceTo(target);
        if (distance > 1.2) walkTowards(target.m_20185_(), target.m_20189_());
        if (distance <= ATTACK_REACH && attackCooldown <= 0) {
            doHurtTarget(target);
            attackCooldown = ATTACK_INTERVAL;
        }
    }

    protected boolean isValidTarget(LivingEntity target) {
        return target != null && target.m_6084_() && target.m_9236_() == m_9236_() && !target.m_5833_()
                && distanceToSqr(target) <= TARGET_RANGE * TARGET_RANGE
                && !(target instanceof Player p && p.m_7500_());
    }

    protected Player findNearestPlayer() {
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player p : m_9236_().players()) {
            if (!isValidTarget(p)) continue;
            double d = distanceToSqr(p);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }
}
