package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Total Devotion — sneak-taps pick the looked-at entities into the caster's selection; the cast
 * puts a barrier on every selected entity that is still alive. Damage to a barriered entity is
 * cancelled until the barrier ends.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TotalDevotionManager {

    private static final double CAST_RANGE = 20.0;
    private static final long DURATION_TICKS = 5 * 20L;

    /** Keyed by the caster; the selected entities in the order they were picked. */
    private static final Map<UUID, Set<UUID>> SELECTIONS = new HashMap<>();

    /** Maps a barriered entity to the tick at which its barrier ends (exclusive). */
    private static final Map<UUID, Long> BARRIER_UNTIL = new HashMap<>();

    public static void handleSelectionTap(ServerPlayer caster) {
        LivingEntity target = findLookedAtEntity(caster);
        if (target == null) {
            caster.m_5661_(Component.m_237113_("No target in sight."), true);
            return;
        }
        Set<UUID> selection = SELECTIONS.computeIfAbsent(caster.m_20148_(), id -> new LinkedHashSet<>());
        selection.add(target.m_20148_());
        caster.m_5661_(Component.m_237113_("Selected " + target.m_7755_().getString()
                + " for Total Devotion. (" + selection.size() + " selected)"), true);
    }

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Set<UUID> selection = SELECTIONS.remove(caster.m_20148_());
        List<LivingEntity> targets = new ArrayList<>();
        if (selection != null) {
            for (UUID id : selection) {
                Entity entity = level.m_8791_(id);
                if (entity instanceof LivingEntity living && living.m_6084_()) targets.add(living);
            }
        }
        if (targets.isEmpty()) {
            caster.m_5661_(Component.m_237113_("No one is selected - sneak and press to choose who to shield."), true);
            return;
        }

        long now = level.m_46467_();
        int[] ids = new int[targets.size()];
        for (int i = 0; i < targets.size(); i++) {
            BARRIER_UNTIL.put(targets.get(i).m_20148_(), now + DURATION_TICKS);
            ids[i] = targets.get(i).m_19879_();
        }
        caster.m_5661_(Component.m_237113_("Your devotion shields " + targets.size()
                + (targets.size() == 1 ? " soul." : " souls.")), true);
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.9F, 1.3F);

        Vec3 origin = caster.m_20182_();
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        origin.f_82479_, origin.f_82480_, origin.f_82481_, 64.0, level.m_46472_())),
                new TotalDevotionPacket(ids, DURATION_TICKS));
    }

    private static LivingEntity findLookedAtEntity(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        AABB searchBox = caster.m_20191_().m_82369_(look.m_82490_(CAST_RANGE)).m_82400_(1.0);

        EntityHitResult hit = ProjectileUtil.m_37304_(
                caster.m_9236_(), caster, eyePos, endPos, searchBox,
                entity -> entity instanceof LivingEntity && entity.m_6084_() && entity != caster);
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;
        return hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        Long until = BARRIER_UNTIL.get(event.getEntity().m_20148_());
        if (until == null) return;
        if (event.getEntity().m_9236_().m_46467_() >= until) {
            BARRIER_UNTIL.remove(event.getEntity().m_20148_());
            return;
        }
        event.setCanceled(true);
    }
}
