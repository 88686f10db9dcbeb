/*
 * Chain lightning runs in one call: a ray from the caster's eyes picks the first target, then a
 * loop strikes, damages and picks the next target until MAX_TARGETS strikes are done or none is
 * found. Each bolt starts where the previous one ended, at the last target's mid-height, and the
 * alreadyHit set stops any entity being struck twice. Damage starts at BASE_DAMAGE times the
 * balance multiplier stored under ABILITY_KEY and shrinks by DAMAGE_FALLOFF_PER_JUMP after each
 * strike.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashSet;
import java.util.Set;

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
 * Chain lightning: aim at a living target within {@link #CAST_RANGE}, which is
 * struck by a {@link LightningBoltRenderer} bolt for {@link #BASE_DAMAGE}
 * (scaled by the ability's balance multiplier). The bolt then jumps to the
 * nearest not-yet-hit living entity within {@link #CHAIN_RANGE} of the previous
 * target, up to {@link #MAX_TARGETS} targets in total, losing damage with
 * each jump.
 */
public class ChainLightningManager {
    private static final double CAST_RANGE = 20.0;
    private static final double CHAIN_RANGE = 6.0;
    private static final int MAX_TARGETS = 4;
    private static final double BASE_DAMAGE = 5.0;
    /**
     * With a multiplier of 1, the four strikes deal 5, 4, 3.2 and 2.56.
     */
    private static final double DAMAGE_FALLOFF_PER_JUMP = 0.8;

    /**
     * Key for the AbilityBalanceData lookup; changing it changes which stored multiplier applies.
     */
    public static final String ABILITY_KEY = "chain_lightning";

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity firstTarget = findLookedAtEntity(caster);
        // Without a target nothing else happens: no sound and no damage.
        if (firstTarget == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }

        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_12521_, SoundSource.PLAYERS, 1.0F, 1.3F);

        // Read once per cast, so all strikes in one chain use the same multiplier.
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);

        // One damage source, attributed to the caster, is shared by every strike.
        DamageSource damageSource = level.m_269111_().m_269075_(caster);
        Set<LivingEntity> alreadyHit = new HashSet<>();
        Vec3 boltOrigin = caster.m_146892_();
        LivingEntity current = firstTarget;
        double damage = BASE_DAMAGE * multiplier;

        for (int jump = 0; jump < MAX_TARGETS && current != null; jump++) {
            // Bolts aim at mid-height: the entity's position plus half of m_20206_.
            Vec3 targetPoint = current.m_20182_().m_82520_(0.0, current.m_20206_() * 0.5, 0.0);
            LightningBoltRenderer.strike(level, boltOrigin, targetPoint);
            current.m_6469_(damageSource, (float) damage);
            level.m_5594_(null, current.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.6F, 1.6F);

            // Added after the strike so the next search skips this entity.
            alreadyHit.add(current);
            damage *= DAMAGE_FALLOFF_PER_JUMP;
            boltOrigin = targetPoint;

            // The search is measured from the target just hit, not from the caster, so the chain
            // can travel beyond CHAIN_RANGE of the caster.
            current = findNearestChainTarget(level, current, caster, alreadyHit);
        }
    }

    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) endPos = blockHit.m_82450_();
        // The box is the caster's bounding box stretched along the full look vector and grown by
        // 1; the ray end, possibly shortened by a block hit, limits which entities count.
        AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(CAST_RANGE)).m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(caster.m_9236_(), caster, eyePos, endPos, searchBox,
                e -> e instanceof LivingEntity && e.m_6084_() && e != caster);
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS)
            return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    private static LivingEntity findNearestChainTarget(ServerLevel level, LivingEntity from, ServerPlayer caster,
            Set<LivingEntity> alreadyHit) {
        // Growing the bounding box by CHAIN_RANGE is a coarse filter; the exact distance test
        // below trims it to a sphere around the previous target's position.
        AABB box = from.m_20191_().m_82400_(CHAIN_RANGE);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != caster && !alreadyHit.contains(e)
                        && e.m_20182_().m_82554_(from.m_20182_()) <= CHAIN_RANGE)
                .stream()
                .min((a, b) -> Double.compare(a.m_20182_().m_82554_(from.m_20182_()),
                        b.m_20182_().m_82554_(from.m_20182_())))
                .orElse(null);
    }
}
