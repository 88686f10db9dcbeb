package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Active: Sunder.
 *
 * Raycast from the caster's eye to find an aimed entity. Deal modest
 * damage to its health and wear down every damageable item it is
 * wearing or holding. Durability is capped at one point left; an item
 * worn down to that point is removed from its slot.
 *
 * Visuals: a particle line from caster to target with a burst at the
 * target.
 */
public class SunderManager {
    /**
     * Reach in blocks of the aim raycast, which also sizes the search box.
     */
    private static final double CAST_RANGE = 18.0;
    // Health damage before the balance multiplier.
    // Sunder is an item-strip, not a kill move.
    private static final double DAMAGE = 7.0;
    // Durability damage applied to each equipped item, before the
    // balance multiplier.
    private static final int DURABILITY_DAMAGE = 120;

    public static final String ABILITY_KEY = "sunder";

    // Which slots to sunder - mainhand, offhand, and worn armor.
    private static final EquipmentSlot[] SLOTS_TO_HIT = {
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET,
    };

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }

        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        // Worked example: a multiplier of 0.5 gives 60 wear and 3.5 health damage. Multipliers
        // below about 0.0042 round the wear to 0.
        int durabilityDamage = (int) Math.round(DURABILITY_DAMAGE * multiplier);
        double healthDamage = DAMAGE * multiplier;
        // Real damage to the target, attributed to the caster as a
        // player attack.
        target.m_6469_(level.m_269111_().m_269075_(caster), (float) healthDamage);

        // Damage each equipped item. We iterate the slot array directly
        // so the order of effects is deterministic. The new damage
        // value is capped at (maxDamage - 1) so the hit itself can't
        // break the item.
        List<ItemStack> hitStacks = new ArrayList<>();
        for (EquipmentSlot slot : SLOTS_TO_HIT) {
            ItemStack stack = target.m_6844_(slot);
            // Empty stacks and items without durability are skipped and do not count toward
            // hitStacks.
            if (stack.m_41619_() || !stack.m_41763_()) continue;
            // Worked example: max 250, current 200, wear 120 gives 249, the cap, so the item is
            // then cleared below.
            stack.m_41721_(Math.min(stack.m_41776_() - 1,
                    stack.m_41773_() + durabilityDamage));
            hitStacks.add(stack);
            // Reaching the cap removes the item from the slot; nothing here drops or returns it.
            if (stack.m_41773_() >= stack.m_41776_() - 1) {
                // Worn down to the cap: clear the slot so the
                // change is visible.
                if (stack.m_41776_() > 0) {
                    // The stack stays in hitStacks after removal, so it still counts as sundered
                    // for the message below.
                    target.m_8061_(slot, ItemStack.f_41583_);
                }
            }
        }

        // VFX - particle line from caster to target.
        Vec3 from = caster.m_146892_();
        // Mid-height of the target, matching Soul Drain's tendril endpoint.
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        spawnSunderArc(level, from, to);

        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11664_, SoundSource.PLAYERS, 1.0f, 0.9f);
        level.m_5594_(null, target.m_20183_(),
                SoundEvents.f_11665_, SoundSource.PLAYERS, 0.8f, 1.0f);

        // Depends only on whether any damageable item was found; health damage, particles and
        // sounds happen either way.
        if (hitStacks.isEmpty()) {
            caster.m_5661_(Component.m_237113_("Target has nothing worth sundering."), true);
        }
    }

    /** Paint a short particle line from caster-eye to target-body,
     *  with a burst at the target. */
    private static void spawnSunderArc(ServerLevel level, Vec3 from, Vec3 to) {
        // The loop is inclusive, so 21 points from t = 0 to t = 1.
        int steps = 20;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            // Straight line from caster to target.
            Vec3 point = from.m_165921_(to, t);
            level.m_8767_(ParticleTypes.f_123797_,
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    2, 0.05, 0.05, 0.05, 0.0);
        }
        // End-burst on the target so the strip has impact weight.
        level.m_8767_(ParticleTypes.f_123756_,
                to.f_82479_, to.f_82480_, to.f_82481_,
                12, 0.3, 0.3, 0.3, 0.0);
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
        EntityHitResult hit = ProjectileUtil.m_37304_(caster.m_9236_(), caster, eyePos, endPos, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != caster);
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }
}
