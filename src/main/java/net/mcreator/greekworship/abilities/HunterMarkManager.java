/*
 * Lets a server player tag a living entity in view with three charges and an expiry tick. Later,
 * arrows shot by that same player that hit the tagged entity add balance-scaled bonus damage.
 * mark() picks the target through findLookedAtEntity and stores a Mark in the static MARKS map
 * keyed by the target's UUID. onProjectileImpact reads that map on each arrow hit, spends a
 * charge, and removes the entry once it has expired or run out. The two methods share only MARKS,
 * so a mark has effect only between a mark() call and the hit that ends it.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hunter's mark — mark an enemy for 15 seconds and make it glow.
 * The next 3 arrows from the caster that hit the marked target deal bonus
 * damage. Uses arrow-hit interception via ProjectileImpactEvent.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HunterMarkManager {

    /**
     * Length of the look vector used for both the block ray and the entity search box in
     * findLookedAtEntity.
     */
    private static final double CAST_RANGE = 32.0;
    private static final int MARK_CHARGES = 3;
    /**
     * 15 seconds at 20 ticks each is 300 ticks. It sets both the expiry offset and, cast to int,
     * the duration of the effect applied on marking.
     */
    private static final long MARK_DURATION_TICKS = 15 * 20L;

    /** Extra damage added per marked arrow hit, before the balance multiplier. */
    private static final double BONUS_DAMAGE = 4.0;

    public static final String ABILITY_KEY = "hunter_mark";

    /**
     * Per-target state. chargesRemaining drops by one per bonus hit, and expiryTick is compared
     * with the target level's game time.
     */
    private static class Mark {
        final UUID casterId;
        int chargesRemaining;
        final long expiryTick;

        Mark(UUID casterId, int chargesRemaining, long expiryTick) {
            this.casterId = casterId;
            this.chargesRemaining = chargesRemaining;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Keyed by target UUID, so an entity holds at most one mark, and a new cast on it by any
     * player replaces the old caster and restores all three charges. Entries leave only on an
     * expired hit or the last charge.
     */
    private static final Map<UUID, Mark> MARKS = new HashMap<>();

    public static void mark(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }

        // The expiry is absolute game time. For example, a cast at tick 1000 stores 1300, and
        // because the check uses a strict greater-than, a hit at tick 1300 still counts.
        long expiry = level.m_46467_() + MARK_DURATION_TICKS;
        MARKS.put(target.m_20148_(), new Mark(caster.m_20148_(), MARK_CHARGES, expiry));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, (int) MARK_DURATION_TICKS, 0, false, false));

        level.m_8767_(ParticleTypes.f_123810_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                12, 0.3, 0.3, 0.3, 0.02);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11686_, SoundSource.PLAYERS,
                0.6F, 1.7F);
    }

    /**
     * Returns the first living entity other than the caster along the look ray, or null if there
     * is none. The block hit shortens the segment before any entity is tested.
     */
    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) endPos = blockHit.m_82450_();

        // The box is the caster's bounds stretched along the full 32-block look vector and padded
        // by 1, so it covers every entity the shortened segment could reach.
        AABB searchBox = caster.m_20191_()
                .m_82369_(look.m_82490_(CAST_RANGE))
                .m_82400_(1.0);
        EntityHitResult hit = ProjectileUtil.m_37304_(
                caster.m_9236_(), caster, eyePos, endPos, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != caster);
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    // --- Projectile hit handler ---

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Only arrows that strike a living entity and are owned by a server player reach the mark
        // lookup. Other projectiles and owners leave the event untouched.
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHit)) return;
        if (!(entityHit.m_82443_() instanceof LivingEntity target)) return;

        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer caster)) return;

        Mark mark = MARKS.get(target.m_20148_());
        if (mark == null) return;
        // Only the player who placed the mark gets the bonus. Arrows from anyone else spend no
        // charge and do not reset the expiry.
        if (!mark.casterId.equals(caster.m_20148_())) return;

        long now = target.m_9236_().m_46467_();
        // An expired mark is removed here along with its effect, and no bonus is dealt for this
        // hit.
        if (now > mark.expiryTick) {
            MARKS.remove(target.m_20148_());
            target.m_21195_(MobEffects.f_19619_);
            return;
        }

        // Apply bonus damage
        ServerLevel level = (ServerLevel) target.m_9236_();
        // The multiplier is read per hit from the balance data of the server level returned by
        // m_129783_, under hunter_mark. For example, 1.5 gives 4.0 × 1.5 = 6.0 extra damage.
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        double bonusDamage = BONUS_DAMAGE * multiplier;
        // This damage is added on top of the arrow's own hit, because the impact event is not
        // cancelled and the hurt immunity this hit gives is cleared before the arrow lands.
        target.m_6469_(level.m_269111_().m_269075_(caster), (float) bonusDamage);
        target.f_19802_ = 0;

        level.m_8767_(ParticleTypes.f_123797_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                8, 0.25, 0.25, 0.25, 0.1);

        // Starting from 3, the third bonus hit brings this to 0, which removes the mark and strips
        // the effect applied in mark().
        mark.chargesRemaining--;
        if (mark.chargesRemaining <= 0) {
            MARKS.remove(target.m_20148_());
            target.m_21195_(MobEffects.f_19619_);
        }
    }
}
