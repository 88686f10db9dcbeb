package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.greekworship.worship.NetworkHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Damage is applied at once in slam. ACTIVE_RINGS only drives the server-side particle animation
 * afterwards.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeHammerSlamManager {

    /** Active expanding ring AoEs being visualized. */
    private static final List<RingInstance> ACTIVE_RINGS = new ArrayList<>();

    // --- Tunable damage / radius -------------------------------------------
    private static final double DAMAGE = 7.0;
    private static final double RADIUS = 4.5;
    private static final double KNOCKBACK_STRENGTH = 0.7;
    private static final int BURN_TICKS = 60;

    // --- Tunable VFX -------------------------------------------------------
    private static final int RING_LIFETIME_TICKS = 12;     // 0.6s of expansion
    /**
     * This is one block wider than the damage RADIUS, so the visual ring extends past the area
     * that actually hits.
     */
    private static final double RING_MAX_RADIUS = 5.5;

    // --- Screen shake ------------------------------------------------------
    private static final float SHAKE_STRENGTH = 0.6f;
    private static final int SHAKE_DURATION_TICKS = 10;

    public static final String ABILITY_KEY = "forge_hammer_slam";

    private static class RingInstance {
        final ServerLevel level;
        final Vec3 center;
        final long startTick;
        RingInstance(ServerLevel level, Vec3 center, long startTick) {
            this.level = level;
            this.center = center;
            this.startTick = startTick;
        }
    }

    /**
     * Cast initiated by the player. Plays SFX, spawns the expanding-ring
     * VFX, applies AoE damage + knockback + burn, and sends a screen shake
     * to the caster and every player hit.
     */
    public static void slam(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 center = caster.m_20182_();

        // --- SFX -----------------------------------------------------------
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11668_, SoundSource.PLAYERS, 1.4F, 0.7F);
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.7F);

        // --- VFX - register expanding ring for animation pass --------------
        ACTIVE_RINGS.add(new RingInstance(level, center, level.m_46467_()));

        // Push the ring VFX to nearby clients (so multiplayer sees it)
        NetworkHandler.CHANNEL.send(
                PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        center.f_82479_, center.f_82480_, center.f_82481_, 96.0, level.m_46472_())),
                new ForgeRingPacket(center.f_82479_, center.f_82480_, center.f_82481_));

        // --- AoE damage / knockback / burn ---------------------------------
        AABB box = new AABB(
                center.f_82479_ - RADIUS, center.f_82480_ - 1.5, center.f_82481_ - RADIUS,
                center.f_82479_ + RADIUS, center.f_82480_ + 3.0, center.f_82481_ + RADIUS);
        // The box is a coarse query. The predicate keeps live entities within 4.5 of the centre in
        // 3D, so the −1.5 / +3 bounds cap vertical reach further.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e.m_20182_().m_82554_(center) <= RADIUS);
        double multiplier = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        double damage = DAMAGE * multiplier;
        DamageSource damageSource = level.m_269111_().m_269075_(caster);

        // Collect players who need a screen shake — caster + every nearby target
        // that is a player. Caster always gets shake even if they didn't take AoE
        List<ServerPlayer> playersToShake = new ArrayList<>();
        playersToShake.add(caster);

        for (LivingEntity target : targets) {
            // The caster lies inside the box. Skipping them here means they take no damage and
            // aren't added to playersToShake twice.
            if (target == caster) continue;
            target.m_6469_(damageSource, (float) damage);
            // Integer division: 60 / 20 = 3. A BURN_TICKS value not divisible by 20 is truncated.
            target.m_20254_(BURN_TICKS / 20);
            Vec3 push = target.m_20182_().m_82546_(center).m_82541_().m_82490_(KNOCKBACK_STRENGTH);
            // Only the horizontal part of push is used. The lift is a fixed 0.35 whatever the
            // target's relative height.
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.35, push.f_82481_));
            // Force velocity sync to clients so the knockback shows right away
            if (target instanceof ServerPlayer sp) {
                sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
                playersToShake.add(sp);
            }
        }

        // Send shake packet to every player collected (caster + each player target)
        for (ServerPlayer sp : playersToShake) {
            // Each player receives exactly one shake packet.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new ScreenShakePacket(SHAKE_STRENGTH, SHAKE_DURATION_TICKS));
        }
    }

    /**
     * Server tick: animate each active expanding ring.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE_RINGS.isEmpty()) return;

        Iterator<RingInstance> it = ACTIVE_RINGS.iterator();
        while (it.hasNext()) {
            RingInstance ring = it.next();
            long elapsed = ring.level.m_46467_() - ring.startTick;
            // Using > rather than >= means 13 frames are drawn (elapsed 0..12), the last at full
            // radius.
            if (elapsed > RING_LIFETIME_TICKS) {
                it.remove();
                continue;
            }

            double progress = (double) elapsed / RING_LIFETIME_TICKS;
            double currentRadius = RING_MAX_RADIUS * progress;

            // The ring thins as it grows: 28 points at the start and 14 at halfway (elapsed 6,
            // radius 2.75). From elapsed 9 the floor of 8 applies.
            int pointCount = Math.max(8, (int) (28 * (1.0 - progress)));
            for (int i = 0; i < pointCount; i++) {
                double angle = 2.0 * Math.PI * i / pointCount;
                double x = ring.center.f_82479_ + Math.cos(angle) * currentRadius;
                double z = ring.center.f_82481_ + Math.sin(angle) * currentRadius;
                ring.level.m_8767_(ParticleTypes.f_123756_,
                        x, ring.center.f_82480_ + 0.1, z, 1, 0, 0, 0, 0);
                ring.level.m_8767_(ParticleTypes.f_123762_,
                        x, ring.center.f_82480_ + 0.15, z, 1, 0.02, 0.01, 0.02, 0.01);
            }
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE_RINGS.clear();
    }
}
