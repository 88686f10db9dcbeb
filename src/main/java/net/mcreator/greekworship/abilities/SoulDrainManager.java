package net.mcreator.greekworship.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Active: Soul Drain.
 *
 * Finds the entity the caster is aiming at, damages it, heals the
 * caster for part of that damage, and draws a bundle of drain tendrils
 * from the target to the caster's eyes.
 *
 * No status or control-flag side effects: Soul Drain is poke damage
 * with self-heal, it does not freeze or mark the target.
 */
public class SoulDrainManager {
    /**
     * Reach in blocks of the aim raycast; the search box in findLookedAtEntity is sized from the
     * same value.
     */
    private static final double CAST_RANGE = 18.0;
    private static final double BASE_DAMAGE = 6.0;   // 3 hearts
    // Life-steal ratio: caster heals for 60% of damage dealt.
    private static final double LIFESTEAL_RATIO = 0.6;

    // How long the drain-tendril stays in the world.
    private static final int TENDRIL_LIFETIME_TICKS = 30;
    // 3 parallel tendrils spread around the axis, so the connection
    // reads as a bundle of tendrils rather than a single thick line.
    private static final int TENDRIL_STRAND_COUNT = 3;
    /**
     * Lateral distance in blocks of each strand from the central axis at the target end; at the
     * caster end it is scaled to 30%, about 0.1.
     */
    private static final double STRAND_SPREAD = 0.35;

    /**
     * Key for this ability's balance multiplier; renaming it reads a different multiplier entry.
     */
    public static final String ABILITY_KEY = "soul_drain";

    /**
     * When nothing is aimed at, the caster gets a message and there is no damage, no heal, no
     * sound and no tendril.
     */
    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }

        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        // Worked example: a multiplier of 1.5 gives 9.0 damage and a 5.4 heal. The heal comes from
        // this computed value, not from what the target actually took.
        double damage = BASE_DAMAGE * multiplier;

        // Damage attributed to the caster as a player attack.
        DamageSource damageSource = level.m_269111_().m_269075_(caster);

        // Capture tendril endpoints BEFORE applying damage so the
        // target's post-damage state doesn't skew the visual.
        Vec3 fromPoint = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // The bundle runs from the target's mid-height to the caster's eye position.
        Vec3 toPoint = caster.m_146892_();
        spawnDrainTendrils(level, fromPoint, toPoint);

        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11862_,
                SoundSource.PLAYERS, 1.0f, 0.6f);

        // The heal below runs whether or not this hit does any damage.
        target.m_6469_(damageSource, (float) damage);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12404_,
                SoundSource.PLAYERS, 0.8f, 0.9f);

        // Self-heal: LIFESTEAL_RATIO of the computed damage.
        caster.m_5634_((float) (damage * LIFESTEAL_RATIO));
    }

    /** Spawn N parallel tendrils from target to caster, each biased
     *  laterally so the connection reads as a bundle rather than a
     *  single hollow strip. */
    private static void spawnDrainTendrils(ServerLevel level, Vec3 fromPoint, Vec3 toPoint) {
        // Unit direction from target to caster; both perpendiculars are derived from it.
        Vec3 axis = toPoint.m_82546_(fromPoint).m_82541_();
        // Two perpendicular unit vectors for the bundle offset - the
        // tendrils spread in the plane perpendicular to `axis`.
        Vec3 worldUp = new Vec3(0, 1, 0);
        // A cross product with world up goes to zero when the axis is nearly vertical, so past |y|
        // > 0.99 the X axis is used instead.
        Vec3 perpA = (Math.abs(axis.f_82480_) > 0.99 ? axis.m_82537_(new Vec3(1, 0, 0)) : axis.m_82537_(worldUp)).m_82541_();
        // Perpendicular to both axis and perpA, so the three form an orthonormal frame.
        Vec3 perpB = axis.m_82537_(perpA).m_82541_();

        for (int i = 0; i < TENDRIL_STRAND_COUNT; i++) {
            // Distribute strands evenly on a circle around the central
            // axis, 120deg apart.
            double angle = (2.0 * Math.PI * i) / TENDRIL_STRAND_COUNT;
            // With 3 strands the angles are 0, 120 and 240 degrees, and each offset has length
            // STRAND_SPREAD (0.35).
            Vec3 offset = perpA.m_82490_(Math.cos(angle) * STRAND_SPREAD)
                    .m_82549_(perpB.m_82490_(Math.sin(angle) * STRAND_SPREAD));
            Vec3 strandFrom = fromPoint.m_82549_(offset);
            Vec3 strandTo = toPoint.m_82549_(offset.m_82490_(0.3));  // converge slightly toward the caster
            SoulTendrilRenderer.reach(level, strandFrom, strandTo, TENDRIL_LIFETIME_TICKS, SoulTendrilRenderer.STYLE_DRAIN);
        }
    }

    /** Raycast from eye-position along the look direction up to
     *  CAST_RANGE. Returns the first LivingEntity hit, or null. */
    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) endPos = blockHit.m_82450_();
        AABB searchBox = caster.m_20191_()
                .m_82369_(look.m_82490_(CAST_RANGE))
                .m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                caster.m_9236_(), caster, eyePos, endPos, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != caster);
        // A MISS result counts as no target, the same as null.
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

}
