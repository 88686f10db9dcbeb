package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RadiantVerdictManager {

    // Server-side only
    private static final double CAST_RANGE     = 20.0;   // how far the line-of-sight trace reaches
    /**
     * The strike point is fixed at cast time, so whoever stands there after these 32 ticks takes
     * the hit, even if the caster has moved.
     */
    private static final long   TELEGRAPH_TICKS = 32L;   // 1.6s of warning before the strike
    private static final double STRIKE_RADIUS   = 2.5;   // damage area radius around the lock point
    private static final double BASE_DAMAGE     = 14.0;  // ~7 hearts before the balance multiplier

    public static final String ABILITY_KEY = "radiant_verdict";

    // Gold particle options used across telegraph + strike.
    private static final DustParticleOptions GOLD_DUST = new DustParticleOptions(new Vector3f(1.0f, 0.82f, 0.35f), 1.6f);
    private static final DustParticleOptions BRIGHT_GOLD_DUST = new DustParticleOptions(new Vector3f(1.0f, 0.95f, 0.60f), 2.4f);

    /**
     * One queued strike. Level and point are captured at cast. The caster is kept by UUID and
     * looked up again at execution, so the strike still lands if they have left.
     */
    private static class PendingStrike {
        final ServerLevel level;
        final Vec3 pos;
        final UUID casterId;
        final long executeTick;

        PendingStrike(ServerLevel level, Vec3 pos, UUID casterId, long executeTick) {
            this.level = level; this.pos = pos; this.casterId = casterId; this.executeTick = executeTick;
        }
    }

    /**
     * Shared by every level; each entry is timed against its own level's clock.
     */
    private static final List<PendingStrike> PENDING = new ArrayList<>();

    public static void cast(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();

        // Where is the caster looking? Snapshot the ground/air point at cast moment.
        Vec3 target = findTargetGroundPoint(caster);
        // Same clock that onServerTick later reads through strike.level.
        long executeTick = level.m_46467_() + TELEGRAPH_TICKS;

        PENDING.add(new PendingStrike(level, target, caster.m_20148_(), executeTick));

        // Opening sounds at the caster and at the target point
        level.m_5594_(null, caster.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.8f, 1.4f);
        level.m_6263_(null, target.f_82479_, target.f_82480_, target.f_82481_,
                SoundEvents.f_11739_, SoundSource.PLAYERS, 1.0f, 0.6f);

        // Initial rings on the ground at the lock point
        for (int i = 0; i < 32; i++) {
            double angle = 2 * Math.PI * i / 32.0;
            // The ring at STRIKE_RADIUS marks the damage edge.
            double x = target.f_82479_ + Math.cos(angle) * STRIKE_RADIUS;
            double z = target.f_82481_ + Math.sin(angle) * STRIKE_RADIUS;
            level.m_8767_(BRIGHT_GOLD_DUST, x, target.f_82480_ + 0.15, z, 1, 0.0, 0.01, 0.0, 0.0);
        }
        for (int i = 0; i < 16; i++) {
            // The π/16 offset is half of this ring's step, which places the inner points at the
            // outer ring's odd angles.
            double angle = 2 * Math.PI * i / 16.0 + (Math.PI / 16.0);
            double x = target.f_82479_ + Math.cos(angle) * 1.5;
            double z = target.f_82481_ + Math.sin(angle) * 1.5;
            level.m_8767_(GOLD_DUST, x, target.f_82480_ + 0.15, z, 1, 0.0, 0.01, 0.0, 0.0);
        }
        level.m_8767_(ParticleTypes.f_123810_, target.f_82479_, target.f_82480_ + 0.1, target.f_82481_,
                6, 0.05, 0.02, 0.05, 0.01);
    }

    private static Vec3 findTargetGroundPoint(ServerPlayer caster) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 maxPos = eye.m_82549_(look.m_82490_(CAST_RANGE));

        // Fluids are ignored, so the trace passes through water and locks onto the block behind
        // it.
        ClipContext ctx = new ClipContext(eye, maxPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster);
        HitResult result = caster.m_9236_().m_45547_(ctx);

        if (result.m_6662_() == HitResult.Type.BLOCK) {
            return result.m_82450_();
        }
        // A miss leaves the point in mid-air, CAST_RANGE along the look vector.
        return maxPos; // no block hit — strike at the end of the range
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (PENDING.isEmpty()) return;

        Iterator<PendingStrike> it = PENDING.iterator();
        while (it.hasNext()) {
            PendingStrike strike = it.next();
            long now = strike.level.m_46467_();

            if (now >= strike.executeTick) {
                // Removal goes through the iterator so the loop stays valid. It happens before
                // execute, so each strike fires exactly once.
                it.remove();
                execute(strike);
                continue;
            }

            // TELEGRAPH — helix + rising particles + crackle sounds as it builds
            long remaining = strike.executeTick - now;
            // At cast, remaining is 32 and progress is 0; with 16 left it is 0.5. The last
            // telegraph tick reaches 31/32 and never 1.
            double progress = 1.0 - (remaining / (double) TELEGRAPH_TICKS); // 0 → 1 as we near detonation

            // Two opposite helix strands around the target point
            double helixRadius = STRIKE_RADIUS * (1.0 - progress * 0.6); // tightens as it builds
            // Radius shrinks from 2.5 toward 1.0, and angular speed rises from 0.9 toward 2.5 rad
            // per tick.
            double helixSpeed  = 0.9 + progress * 1.6;                   // spins faster near the end
            for (int strand = 0; strand < 2; strand++) {
                double baseAngle = now * helixSpeed + strand * Math.PI;
                double hx = strike.pos.f_82479_ + Math.cos(baseAngle) * helixRadius;
                double hz = strike.pos.f_82481_ + Math.sin(baseAngle) * helixRadius;
                // Height loops every 20 ticks, from 0.2 up to 3.05 above the point.
                double hy = 0.2 + ((now % 20) * 0.15);
                strike.level.m_8767_(GOLD_DUST, hx, strike.pos.f_82480_ + hy, hz, 1, 0.0, 0.0, 0.0, 0.0);
            }

            // Center particle every other tick, rising as the strike builds
            if (now % 2 == 0) {
                strike.level.m_8767_(ParticleTypes.f_123810_,
                        strike.pos.f_82479_, strike.pos.f_82480_ + 0.5 + progress * 0.5, strike.pos.f_82481_,
                        1, 0.03, 0.10, 0.03, 0.005);
            }

            // Dust burst + crackle sound every 2 ticks in the last 10 ticks — unmistakeable warning
            if (remaining <= 10 && remaining % 2 == 0) {
                // Fires at remaining 10, 8, 6, 4 and 2, giving five bursts.
                strike.level.m_8767_(BRIGHT_GOLD_DUST, strike.pos.f_82479_, strike.pos.f_82480_ + 0.3, strike.pos.f_82481_,
                        10, 1.25, 0.05, 1.25, 0.0);
                strike.level.m_6263_(null, strike.pos.f_82479_, strike.pos.f_82480_, strike.pos.f_82481_,
                        SoundEvents.f_11737_, SoundSource.PLAYERS, 0.4f, 2.0f);
            }
        }
    }

    private static void execute(PendingStrike strike) {
        ServerLevel level = strike.level;
        // Null when the caster is no longer on the server. Damage then uses a source not tied to
        // the caster.
        ServerPlayer caster = level.m_7654_().m_6846_().m_11259_(strike.casterId);

        // Strike sounds at the strike point
        level.m_6263_(null, strike.pos.f_82479_, strike.pos.f_82480_, strike.pos.f_82481_,
                SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0f, 1.2f);
        level.m_6263_(null, strike.pos.f_82479_, strike.pos.f_82480_, strike.pos.f_82481_,
                SoundEvents.f_12513_, SoundSource.PLAYERS, 0.6f, 1.8f);

        // Central flash
        level.m_8767_(ParticleTypes.f_123747_, strike.pos.f_82479_, strike.pos.f_82480_ + 0.5, strike.pos.f_82481_,
                1, 0, 0, 0, 0);

        // Vertical judgment pillar rising from the ground
        for (double y = 0; y < 6.0; y += 0.4) {
            level.m_8767_(BRIGHT_GOLD_DUST, strike.pos.f_82479_, strike.pos.f_82480_ + y, strike.pos.f_82481_,
                    2, 0.12, 0, 0.12, 0);
            level.m_8767_(ParticleTypes.f_123810_, strike.pos.f_82479_, strike.pos.f_82480_ + y, strike.pos.f_82481_,
                    1, 0.04, 0, 0.04, 0.01);
        }

        // Expanding gold ring
        for (int i = 0; i < 40; i++) {
            double angle = 2 * Math.PI * i / 40.0;
            double x = strike.pos.f_82479_ + Math.cos(angle) * STRIKE_RADIUS * 1.4;
            double z = strike.pos.f_82481_ + Math.sin(angle) * STRIKE_RADIUS * 1.4;
            level.m_8767_(GOLD_DUST, x, strike.pos.f_82480_ + 0.1, z, 1, 0, 0.02, 0, 0.02);
        }

        // Particle burst around the strike point
        level.m_8767_(ParticleTypes.f_123810_, strike.pos.f_82479_, strike.pos.f_82480_ + 0.5, strike.pos.f_82481_,
                40, 0.6, 1.0, 0.6, 0.08);

        // DAMAGE — AOE around the locked point, scaled by balance multiplier
        double bal = AbilityBalanceData.get(level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        // A multiplier of 1.5 turns 14 into 21.
        double damage = BASE_DAMAGE * bal;
        // This is a box, not a sphere: 5 × 4 × 5 blocks, from 1 below to 3 above the point. Its
        // corners reach about 3.5 blocks out, roughly the 3.5-radius ring drawn above.
        AABB aoe = new AABB(
                strike.pos.f_82479_ - STRIKE_RADIUS, strike.pos.f_82480_ - 1.0, strike.pos.f_82481_ - STRIKE_RADIUS,
                strike.pos.f_82479_ + STRIKE_RADIUS, strike.pos.f_82480_ + 3.0, strike.pos.f_82481_ + STRIKE_RADIUS);
        DamageSource dmgSrc = caster != null
                ? level.m_269111_().m_269075_(caster)
                : level.m_269111_().m_269425_();

        for (LivingEntity le : level.m_45976_(LivingEntity.class, aoe)) {
            // The caster is never hit by their own strike.
            if (caster != null && le == caster) continue;
            if (!le.m_6084_()) continue;
            le.m_6469_(dmgSrc, (float) damage);
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING.clear();
    }
}
