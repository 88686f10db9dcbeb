/*
 * Lets a caster strike the living entity they look at within 20 blocks and block that entity's
 * heals for 100 ticks afterwards. cast finds the target with findLookedAtEntity, deals 3 damage
 * scaled by the heartbreak balance multiplier, stores the target's UUID with an expiry tick in
 * HEARTBROKEN_UNTIL and sends clients a beam from the caster's eyes to the target. onHeal cancels
 * heal events while isHeartbroken holds. isHeartbroken also removes entries it finds expired,
 * which onPlayerTick triggers for players on every tick.
 */
package net.mcreator.greekworship.abilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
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
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HeartbreakManager {

    private static final double CAST_RANGE = 20.0;
    private static final double DIRECT_DAMAGE = 3.0;
    private static final long HEARTBROKEN_DURATION_TICKS = 100L;

    public static final String ABILITY_KEY = "heartbreak";

    /**
     * Maps an entity UUID to the first tick at which it may heal again; a new cast on the same
     * target overwrites the earlier expiry.
     */
    private static final Map<UUID, Long> HEARTBROKEN_UNTIL = new HashMap<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();

        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }

        // With a multiplier of 1.5 the hit deals 3.0 × 1.5 = 4.5 damage.
        double multiplier = AbilityBalanceData.get(
                level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);

        DamageSource source =
                level.m_269111_().m_269075_(caster);
        target.m_6469_(source, (float) (DIRECT_DAMAGE * multiplier));

        long now = level.m_46467_();
        // The mark is set whatever the damage call returned, so a target that took no damage still
        // cannot heal.
        HEARTBROKEN_UNTIL.put(target.m_20148_(), now + HEARTBROKEN_DURATION_TICKS);

        caster.m_5661_(Component.m_237113_("You break their heart."), true);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_144242_, SoundSource.PLAYERS, 0.9F, 0.6F);

        Vec3 origin = caster.m_146892_();
        // The beam's end is raised by half of m_20206_ above the target's position, so it aims at
        // the middle of the target rather than its base.
        Vec3 end = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        origin.f_82479_, origin.f_82480_, origin.f_82481_, 64.0, level.m_46472_())),
                new HeartbreakPacket(origin.f_82479_, origin.f_82480_, origin.f_82481_,
                        end.f_82479_, end.f_82480_, end.f_82481_));
    }

    static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        // The ray stops at the first block, so nothing behind a wall is a target.
        HitResult blockHit = caster.m_9236_().m_45547_(
                new ClipContext(eyePos, endPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        if (blockHit.m_6662_() != HitResult.Type.MISS) endPos = blockHit.m_82450_();
        // The box spans the full 20-block reach plus a margin of 1 even when a block shortened the
        // ray; the shortened endPos is what limits the hit.
        AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(CAST_RANGE)).m_82400_(1.0);

        EntityHitResult hit = ProjectileUtil.m_37304_(
                caster.m_9236_(), caster, eyePos, endPos, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != caster);

        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        // A miss returns null, so callers must handle having no target, as cast does.
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    public static boolean isHeartbroken(LivingEntity entity, long now) {
        Long until = HEARTBROKEN_UNTIL.get(entity.m_20148_());
        if (until == null) return false;
        // Expiry is exclusive: marked at tick 1000, until is 1100, so a heal at 1099 is blocked
        // and one at 1100 goes through and removes the entry.
        if (now >= until) {
            HEARTBROKEN_UNTIL.remove(entity.m_20148_());
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        long now = event.getEntity().m_9236_().m_46467_();
        if (!isHeartbroken(event.getEntity(), now)) return;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        // The empty check skips the lookup when nothing is heartbroken; entries for non-players
        // are cleared only when isHeartbroken runs for them on a heal.
        if (HEARTBROKEN_UNTIL.isEmpty()) return;
        // Clears the player's expired heartbreak entry
        isHeartbroken(event.player, event.player.m_9236_().m_46467_());
    }
}
