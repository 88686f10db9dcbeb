package net.mcreator.greekworship.abilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Active: trigger a sparse lightning storm over the area the caster
 * aims at. Strikes fall at random points within an 8-block radius,
 * one lightning bolt every half second for ~3.5 seconds. Each strike
 * deals 6 damage to any living entity other than the caster in the
 * landing radius and sets it on fire.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StormCallManager {

    /**
     * One running storm. The centre is fixed at cast time. The caster is held by UUID, so the
     * storm keeps running after the caster disconnects.
     */
    private static class Instance {
        final ServerLevel level;
        final Vec3 center;
        final UUID casterId;
        final long startTick;
        long lastStrikeTick;
        Instance(ServerLevel level, Vec3 center, UUID casterId, long startTick) {
            this.level = level;
            this.center = center;
            this.casterId = casterId;
            this.startTick = startTick;
            this.lastStrikeTick = startTick;
        }
    }

    /**
     * Not synchronized: the adds in start and the removals in onServerTick must happen on the same
     * thread.
     */
    private static final List<Instance> ACTIVE = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private static final double CAST_RANGE = 40.0;
    private static final double AREA_RADIUS = 8.0;
    /**
     * Strikes land at elapsed 10, 20, ... 70 and the instance is removed at 71, so 7 bolts if
     * level time advances one per tick. None lands at elapsed 0.
     */
    private static final long DURATION_TICKS = 70L;      // ~3.5 sec of storm
    private static final long STRIKE_INTERVAL_TICKS = 10L;  // one bolt every 0.5 sec
    /**
     * Hits use a sphere of this radius around the impact point, trimmed from a box spanning 1
     * block below to 3 above.
     */
    private static final double IMPACT_RADIUS = 2.2;
    private static final double DAMAGE_PER_STRIKE = 6.0;

    public static final String ABILITY_KEY = "storm_call";

    public static void start(ServerPlayer caster) {
        ServerLevel level = (ServerLevel) caster.m_9236_();
        Vec3 center = findTargetGroundPoint(caster);
        // Start time comes from this level's clock, which onServerTick compares against.
        ACTIVE.add(new Instance(level, center, caster.m_20148_(), level.m_46467_()));
        // Sound at cast - telegraphs the storm before bolts start.
        level.m_5594_(null, caster.m_20183_(),
                SoundEvents.f_12232_,
                SoundSource.PLAYERS, 1.0f, 0.6f);
        // Ring of marker particles at the intent point so the
        // player can see where the storm is aimed before it lights off.
        for (int i = 0; i < 30; i++) {
            double angle = (2 * Math.PI * i) / 30;
            double x = center.f_82479_ + Math.cos(angle) * AREA_RADIUS;
            double z = center.f_82481_ + Math.sin(angle) * AREA_RADIUS;
            // Drawn at the aim point's height, which is in mid-air when the ray missed; the bolts
            // themselves still land on the ground at each (x, z).
            level.m_8767_(ParticleTypes.f_123796_, x, center.f_82480_ + 0.3, z, 1, 0, 0.05, 0, 0.01);
        }
    }

    /**
     * Fluids are ignored, so aiming at water targets the block beneath it.
     */
    private static Vec3 findTargetGroundPoint(ServerPlayer caster) {
        Vec3 eyePos = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(CAST_RANGE));
        ClipContext context = new ClipContext(eyePos, endPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster);
        HitResult hit = caster.m_9236_().m_45547_(context);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            return hit.m_82450_();
        }
        // Nothing hit - storm centers at the far end of the look ray.
        return endPos;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase, so each instance is checked once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (ACTIVE.isEmpty()) return;
        // An explicit iterator, so finished instances can be removed during the loop.
        Iterator<Instance> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Instance instance = iterator.next();
            // Each instance uses its own level's clock, so storms in different dimensions are
            // timed independently.
            long now = instance.level.m_46467_();
            long elapsed = now - instance.startTick;
            if (elapsed > DURATION_TICKS) {
                iterator.remove();
                continue;
            }
            if (now - instance.lastStrikeTick >= STRIKE_INTERVAL_TICKS) {
                instance.lastStrikeTick = now;
                strikeRandomPoint(instance);
            }
        }
    }

    private static void strikeRandomPoint(Instance instance) {
        // Random point in the disk; the linear distance clusters
        // strikes toward the center.
        double angle = RANDOM.nextDouble() * 2.0 * Math.PI;
        double dist = RANDOM.nextDouble() * AREA_RADIUS;
        double x = instance.center.f_82479_ + Math.cos(angle) * dist;
        double z = instance.center.f_82481_ + Math.sin(angle) * dist;

        // Drop the bolt on the topmost motion-blocking block at (x, z).
        int groundY = instance.level.m_6924_(
                Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(x), (int) Math.floor(z));
        Vec3 impactPoint = new Vec3(x, groundY, z);
        // Render from 18 blocks above downward so the bolt reads
        // as falling from the sky, not rising from the ground.
        Vec3 skyStart = new Vec3(x, impactPoint.f_82480_ + 18.0, z);
        LightningBoltRenderer.strike(instance.level, skyStart, impactPoint, 5, 8);
        instance.level.m_6263_(null,
                impactPoint.f_82479_, impactPoint.f_82480_, impactPoint.f_82481_,
                SoundEvents.f_12089_,
                SoundSource.WEATHER, 1.0f, 1.0f + RANDOM.nextFloat() * 0.3f);
        instance.level.m_6263_(null,
                impactPoint.f_82479_, impactPoint.f_82480_, impactPoint.f_82481_,
                SoundEvents.f_12090_,
                SoundSource.WEATHER, 3.0f, 0.9f + RANDOM.nextFloat() * 0.2f);

        // Hit nearby LivingEntities other than the caster.
        AABB box = new AABB(
                impactPoint.f_82479_ - IMPACT_RADIUS, impactPoint.f_82480_ - 1, impactPoint.f_82481_ - IMPACT_RADIUS,
                impactPoint.f_82479_ + IMPACT_RADIUS, impactPoint.f_82480_ + 3, impactPoint.f_82481_ + IMPACT_RADIUS);
        // The box is square; the distance check trims it to a sphere around the impact point. For
        // example, an entity 2 blocks up is only hit within about 1.2 blocks horizontally.
        List<LivingEntity> targets = instance.level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && !e.m_20148_().equals(instance.casterId)
                        && e.m_20182_().m_82554_(impactPoint) <= IMPACT_RADIUS);
        if (targets.isEmpty()) return;

        // Resolve the caster for attribution (death messages, kill
        // credit, etc.). Fall back to an unattributed source when the
        // caster has disconnected.
        ServerPlayer caster = instance.level.m_7654_().m_6846_()
                .m_11259_(instance.casterId);
        // The caster is looked up only when something was hit. An offline caster leaves the strike
        // unattributed, but it still does damage.
        DamageSource damageSource;
        if (caster != null) {
            damageSource = instance.level.m_269111_().m_269075_(caster);
        } else {
            damageSource = instance.level.m_269111_().m_269264_();
        }

        // Re-read on every strike, so a balance change during a storm affects the later bolts.
        double multiplier = AbilityBalanceData.get(instance.level.m_7654_().m_129783_()).getMultiplier(ABILITY_KEY);
        double damage = DAMAGE_PER_STRIKE * multiplier;
        for (LivingEntity target : targets) {
            target.m_6469_(damageSource, (float) damage);
            target.m_20254_(3);
        }
    }

    /** The world closes and its level stops ticking, so what is held here ends with it. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        ACTIVE.clear();
    }
}
