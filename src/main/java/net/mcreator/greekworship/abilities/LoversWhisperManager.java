/*
 * Lets a server player pledge, for 100 ticks, to absorb another player's damage. cast() finds the
 * looked-at entity, requires it to be a different server player, and stores a Bond in the static
 * BONDS map keyed by the protected player's UUID. onHurt cancels each hurt event on a bonded
 * player and replays the same source and amount on the caster; the REDIRECTING set keeps it out of
 * its own nested events. onHurt and onPlayerTick both drop a bond once the level's game time
 * reaches its expiry tick.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Lover's Whisper — bind another player to a 5s pact.
 * Any damage the protected player takes during that window is transferred to the
 * caster instead. The damage is cancelled on the protected player and re-applied
 * to the caster.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LoversWhisperManager {

    /**
     * Length of the look vector used by findLookedAtEntity; it is shorter here than in the
     * hunter's mark.
     */
    private static final double CAST_RANGE = 20.0;
    /**
     * 5 seconds at 20 ticks each is 100 ticks.
     */
    private static final long DURATION_TICKS = 5 * 20L;

    private static class Bond {
        final UUID casterId;
        final long expiryTick;

        Bond(UUID casterId, long expiryTick) {
            this.casterId = casterId;
            this.expiryTick = expiryTick;
        }
    }

    /**
     * Keyed by the protected player, so each player holds one bond, and a new cast on them by
     * anyone replaces it. Nothing is keyed by caster, so one caster can shield several players at
     * once.
     */
    private static final Map<UUID, Bond> BONDS = new HashMap<>();

    /** Reentrancy guard: set of UUIDs currently transferring damage. */
    private static final Set<UUID> REDIRECTING = new HashSet<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        LivingEntity target = findLookedAtEntity(caster);
        // A null result, or a hit on a mob, fails this check and gives the same message, so only
        // players can be bound.
        if (!(target instanceof ServerPlayer targetPlayer)) {
            caster.m_5661_(Component.m_237113_("Look at another player to whisper to them."), true);
            return;
        }
        if (targetPlayer == caster) {
            caster.m_5661_(Component.m_237113_("You cannot whisper to yourself."), true);
            return;
        }

        long now = level.m_46467_();
        // For example, a cast at tick 2000 stores 2100. The expiry checks use >=, so a hit at tick
        // 2100 is no longer redirected.
        BONDS.put(targetPlayer.m_20148_(), new Bond(caster.m_20148_(), now + DURATION_TICKS));
        caster.m_5661_(Component.m_237113_("You whisper a vow to shield " + targetPlayer.m_7755_().getString() + "."), true);
        targetPlayer.m_5661_(Component.m_237113_(caster.m_7755_().getString() + " has vowed to take your wounds."), true);

        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS,
                0.9F, 1.4F);
        level.m_8767_(ParticleTypes.f_123750_,
                targetPlayer.m_20185_(), targetPlayer.m_20186_() + targetPlayer.m_20206_() * 0.7, targetPlayer.m_20189_(),
                8, 0.3, 0.4, 0.3, 0.02);
    }

    /**
     * Blocks end the search segment first. Entities are then tested only up to that point, inside
     * a box swept 20 along the look vector and padded by 1.
     */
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
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Player protectedPlayer)) return;
        Bond bond = BONDS.get(protectedPlayer.m_20148_());
        if (bond == null) return;
        if (REDIRECTING.contains(protectedPlayer.m_20148_())) return; // re-entrancy guard

        ServerLevel level = (ServerLevel) protectedPlayer.m_9236_();

        // Expiry is checked again on the hit itself, so a bond that the tick handler has not yet
        // removed still stops redirecting on time.
        if (level.m_46467_() >= bond.expiryTick) {
            BONDS.remove(protectedPlayer.m_20148_());
            return;
        }

        // The caster is looked up from the stored UUID on every hit. If the lookup gives null,
        // m_6084_ is false, or it is the protected player, the bond is dropped and this hit lands
        // on the protected player as normal.
        ServerPlayer caster = level.m_7654_().m_6846_().m_11259_(bond.casterId);
        if (caster == null || !caster.m_6084_() || caster == protectedPlayer) {
            BONDS.remove(protectedPlayer.m_20148_());
            return;
        }

        // The amount is read before cancelling. The caster then receives the same source and
        // amount through m_6469_, so any handling of that call applies to the caster rather than
        // to the original victim.
        float amount = event.getAmount();
        // Cancel the damage on the protected player and apply to the caster.
        event.setCanceled(true);
        DamageSource source = event.getSource();
        // The UUID is added before the caster is hurt and removed in finally, so hurt events on
        // the protected player raised during that call pass straight through, and an exception
        // cannot leave the guard set.
        REDIRECTING.add(protectedPlayer.m_20148_());
        try {
            caster.m_6469_(source, amount);
        } finally {
            REDIRECTING.remove(protectedPlayer.m_20148_());
        }

        // These particles appear at the caster, showing where the redirected damage landed.
        level.m_8767_(ParticleTypes.f_123750_,
                caster.m_20185_(), caster.m_20186_() + caster.m_20206_() * 0.7, caster.m_20189_(),
                3, 0.2, 0.25, 0.2, 0.01);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, for players with a bond, and removes only the
        // ticking player's own bond.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (BONDS.isEmpty()) return;
        Bond bond = BONDS.get(event.player.m_20148_());
        if (bond != null && event.player.m_9236_().m_46467_() >= bond.expiryTick) {
            BONDS.remove(event.player.m_20148_());
        }
    }
}
